/*
 * Feeds install results into DownloadInfoCache by package name.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

class InstallStatusListener implements InstallManager.InstallListener {
    final DownloadInfoCache downloadManager;

    InstallStatusListener(DownloadInfoCache manager) {
        downloadManager = manager;
    }

    @Override
    public void onInstallStatusChanged(String packageName, InstallManager.InstallStatus status) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // On success, access$4600 is called with true, then access$5500, then onInstalled. On
        // failure only access$4600 runs, with false, and other statuses are ignored.
        if (status == InstallManager.InstallStatus.SUCCESS) {
            DownloadInfoCache.access$4600(downloadManager, packageName, true);
            DownloadInfoCache.access$5500(downloadManager, packageName);
            downloadManager.onInstalled(packageName);
        } else if (status == InstallManager.InstallStatus.FAILED) {
            DownloadInfoCache.access$4600(downloadManager, packageName, false);
        }
    }
}
