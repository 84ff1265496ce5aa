/*
 * Hears the downloads of DownloadManager on the main thread: a progress tick while a download
 * runs, and every change of a download's status.
 */
package com.zalneren.controller.lemigameassistance.download;

public interface DownloadListener {
    void onDownloadProgress(DownloadInfo info);

    void onDownloadStatusChanged(DownloadInfo info);
}
