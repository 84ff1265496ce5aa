/*
 * Mirrors download events for one package onto a DownloadUnzipHorizontalBar. Progress is shown as
 * a percentage, and the finished result is applied through the bar's applyDownloadStatus.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;

class DownloadBarDownloadListener implements DownloadListener {

    final DownloadUnzipHorizontalBar bar;

    DownloadBarDownloadListener(DownloadUnzipHorizontalBar horizontalBar) {
        bar = horizontalBar;
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {
        // Expects a non-null downloadInfo, since only finished events are null-checked.
        if (bar.isSamePackage(downloadInfo.getPackageName())) {
            // calcProgressPercent turns downloaded and total sizes into the value setProgress
            // takes.
            bar.setProgress(bar.calcProgressPercent(downloadInfo.getDownloadedSize(), downloadInfo.getTotalSize()));
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        if (downloadInfo != null && bar.isSamePackage(downloadInfo.getPackageName())) {
            bar.applyDownloadStatus(downloadInfo);
        }
    }
}
