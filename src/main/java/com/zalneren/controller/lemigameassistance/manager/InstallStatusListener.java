/*
 * Feeds install results into DownloadInfoCache by package name.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

class InstallStatusListener implements InstallManager.InstallListener {
    final DownloadInfoCache cache;

    InstallStatusListener(DownloadInfoCache infoCache) {
        cache = infoCache;
    }

    @Override
    public void onInstallStatusChanged(String packageName, InstallManager.InstallStatus status) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // On success the result is shown, the package files are cleaned, then onInstalled. On
        // failure only the result is shown, and other statuses are ignored.
        if (status == InstallManager.InstallStatus.SUCCESS) {
            cache.onInstallResult(packageName, true);
            cache.cleanPackage(packageName);
            cache.onInstalled(packageName);
        } else if (status == InstallManager.InstallStatus.FAILED) {
            cache.onInstallResult(packageName, false);
        }
    }
}
