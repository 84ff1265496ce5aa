/*
 * Main-thread runnable that wraps a list LoadTask fetched (fresh, or through loadItems) in a
 * PageResult, with total and hasMore unknown, for the task's callback.
 */
package com.zalneren.controller.lemigameassistance.cache;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageResult;

import java.util.List;

class ListDelivery implements Runnable {
	final LoadTask task;
	final List	   list;

	ListDelivery(LoadTask task, List list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		task.callback.onSuccess(task.startIndex, task.pageSize, new PageResult<Object>(list));
	}
}
