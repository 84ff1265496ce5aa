/*
 * Feeds finished-download results for the button's package into onDownloadInfoChanged. Progress
 * events are ignored entirely.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;

/**
 * 下载状态监听器，更新下载按钮的状态
 */
class NetAppDownloadListener implements DownloadListener {

    final NetAppButton button;

    NetAppDownloadListener(NetAppButton netAppButton) {
        button = netAppButton;
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        if (downloadInfo != null && button.isSamePackage(downloadInfo.getPackageName())) {
            // A successful download is not forwarded here, just as NetAppZipListener drops a
            // successful unzip.
            if (downloadInfo.getStatus() != DownloadInfo.Status.SUCCESS) {
                button.onDownloadInfoChanged(downloadInfo);
            }
        }
    }
}
