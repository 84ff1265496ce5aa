/*
 * Main-thread runnable that passes the list from LoadTask's loadItems path to the callback,
 * wrapped in a PageResult in which a null list becomes empty.
 */
package com.zalneren.controller.lemigameassistance.cache;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageResult;

import java.util.List;

class FetchDelivery implements Runnable {
	final LoadTask task;
	final List	   list;

	FetchDelivery(LoadTask task, List list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		task.callback.onSuccess(task.startIndex, task.pageSize, new PageResult<Object>(list));
	}
}
