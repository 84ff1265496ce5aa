/*
 * Delivers a text message for a task id to the observer through onTaskMessage. The listener is
 * read when the runnable executes, not when it is queued.
 */
package com.zalneren.mario.download.rpc;

class NotifyInfoRunnable implements Runnable {
	final DownloadNotifier notifier;
	final long taskId;
	final String info;
	NotifyInfoRunnable(DownloadNotifier downloadNotifier,long taskId,String info){
		this.notifier  = downloadNotifier;
		this.taskId = taskId;
		this.info = info;
	}
	@Override
	public void run() {
		notifier.listener.onTaskMessage(taskId, info);
	}
	
}
