/*
 * Runs on the task's notifier slot. It logs the copied task's status, title and id, then passes
 * that copy to the observer's onTaskChanged.
 */
package com.zalneren.mario.download.rpc;

import android.util.Log;

class NotifyChangedRunnable implements Runnable {
    final DownloadNotifier notifier;
    final DownloadTask download;

    NotifyChangedRunnable(DownloadNotifier notifier, DownloadTask download) {
        this.notifier = notifier;
        this.download = download;
    }

    @Override
    public void run() {

        Log.i("Notifier", "[notify] " + download.getStatus() + " " + download.title + " taskId-> " + download.id+" ");

        notifier.listener.onTaskChanged(download);
    }
}
