/*
 * Watches DownloadManager events and acts only on the download with id GameMaster. A finished
 * download goes to installApk, which still verifies the package and signatures, and a failed one
 * shows a toast.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.mario.base.utils.ToastUtils;

class UpdateDownloadListener implements DownloadListener {
    final AppUpdateManager updateManager;

    UpdateDownloadListener(AppUpdateManager manager) {
        updateManager = manager;
    }

    @Override
    public void onDownloadProgress(DownloadInfo info) {
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info) {
        // Other downloads also reach this listener, so any other id is ignored. Statuses other
        // than SUCCESS and FAILED do nothing.
        if (info == null || !"GameMaster".equals(info.getPackageName())) {
            return;
        }

        if (info.getStatus() == DownloadInfo.Status.SUCCESS) {
            updateManager.installApk(info.getFilePath());
        } else if (info.getStatus() == DownloadInfo.Status.FAILED) {
            ToastUtils.showToast(R.string.updating_download_failed);
        }
    }
}
