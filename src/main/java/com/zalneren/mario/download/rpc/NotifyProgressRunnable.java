/*
 * Hands a running task's copy to the observer through onTaskProgress. The listener is read at run
 * time on the task's slot executor.
 */
package com.zalneren.mario.download.rpc;

class NotifyProgressRunnable implements Runnable {
    final DownloadNotifier notifier;
    final DownloadTask download;

    NotifyProgressRunnable(DownloadNotifier notifier, DownloadTask download) {
        this.notifier = notifier;
        this.download = download;
    }

    @Override
    public void run() {
        notifier.listener.onTaskProgress(download);
    }
}
