/*
 * Main-thread runnable that reports a loadItems failure, after any retries, to the task's callback
 * with its start index.
 */
package com.zalneren.controller.lemigameassistance.cache;

import java.util.concurrent.ExecutionException;

class FetchErrorDelivery implements Runnable {
	final LoadTask task;
	final ExecutionException e;

	FetchErrorDelivery(LoadTask task, ExecutionException e) {
		this.task = task;
		this.e = e;
	}

	@Override
	public void run() {
		task.callback.onError(task.startIndex, e);
	}
}
