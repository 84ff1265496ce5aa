/*
 * Hands a completed task's copy to the observer through onTaskAdded. The listener is read at run
 * time on the task's slot executor.
 */
package com.zalneren.mario.download.rpc;

class NotifyCompletedRunnable implements Runnable {
    final DownloadNotifier notifier;
    final DownloadTask download;

    NotifyCompletedRunnable(DownloadNotifier notifier, DownloadTask download) {
        this.notifier = notifier;
        this.download = download;
    }

    @Override
    public void run() {
        notifier.listener.onTaskAdded(download);
    }
}
