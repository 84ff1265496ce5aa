/*
 * Reflects download progress and completion for one package on a DownloadUnzipRoundBar. Sizes are
 * converted through calcProgressPercent, and the final state is applied with applyDownloadStatus.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;

class RoundBarDownloadListener implements DownloadListener {

    final DownloadUnzipRoundBar bar;

    RoundBarDownloadListener(DownloadUnzipRoundBar roundBar) {
        bar = roundBar;
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {
        // downloadInfo must be non-null here, because only onDownloadStatusChanged guards against null.
        if (bar.isSamePackage(downloadInfo.getPackageName())) {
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
