/*
 * Main-thread runnable that reports a failed fetch of LoadTask, fresh or through loadItems, to the
 * task's callback with its start index.
 */
package com.zalneren.controller.lemigameassistance.cache;

import java.util.concurrent.ExecutionException;

class ErrorDelivery implements Runnable {
	final LoadTask task;
	final ExecutionException e;

	ErrorDelivery(LoadTask task, ExecutionException e) {
		this.task = task;
		this.e = e;
	}

	@Override
	public void run() {
		task.callback.onError(task.startIndex, e);
	}
}
