/*
 * Wraps queued work so that, once the work finishes, the slot's pending count drops and its
 * last-active time is stamped for isIdle.
 */
package com.zalneren.mario.download.rpc;

class RunAndRecordRunnable implements Runnable {

	final DownloadNotifier.TaskExecutorSlot slot;
	
	final Runnable runnable;

	RunAndRecordRunnable(DownloadNotifier.TaskExecutorSlot slot,
			Runnable runnable) {
		this.slot = slot;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			slot.activeCount.decrementAndGet();
			slot.lastActiveTime = System.currentTimeMillis();
		}
	}
}
