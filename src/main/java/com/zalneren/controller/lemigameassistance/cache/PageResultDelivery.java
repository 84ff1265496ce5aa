/*
 * Main-thread runnable that passes a ready PageResult from LoadTask to the task's callback, along
 * with the task's start index and page size.
 */
package com.zalneren.controller.lemigameassistance.cache;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageResult;

class PageResultDelivery implements Runnable {
	final LoadTask task;
	final PageResult result;

	PageResultDelivery(LoadTask task, PageResult result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onSuccess(task.startIndex, task.pageSize, result);
	}
}
