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

        // On success the result is shown, the package files are cleaned, then onInstalled. On
        // failure only the result is shown, and other statuses are ignored.
        if (status == InstallManager.InstallStatus.SUCCESS) {
            downloadManager.onInstallResult(packageName, true);
            downloadManager.cleanPackage(packageName);
            downloadManager.onInstalled(packageName);
        } else if (status == InstallManager.InstallStatus.FAILED) {
            downloadManager.onInstallResult(packageName, false);
        }
    }
}
