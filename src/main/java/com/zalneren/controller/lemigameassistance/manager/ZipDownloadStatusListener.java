/*
 * Links unzip results back to downloads in DownloadInfoCache. The package name looks up the
 * DownloadInfo, and only entries the cache reports as managed are acted on.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;

class ZipDownloadStatusListener implements ZipManager.ZipListener {
    final DownloadInfoCache cache;

    ZipDownloadStatusListener(DownloadInfoCache infoCache) {
        cache = infoCache;
    }

    @Override
    public void onZipProgress(String packageName, int progress) {
    }

    @Override
    public void onZipStatus(String packageName, ZipManager.ZipStatus status) {
        // An empty package name is ignored.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // SUCCESS installs the download, FAILED is reported through onUnzipFailed, and
        // CANCEL_BY_USER through onCanceled. Any other status, and every progress event, is
        // ignored.
        if (status == ZipManager.ZipStatus.SUCCESS) {
            DownloadInfo info = cache.getDownloadInfo(packageName);
            // Each branch does its own lookup, and a result the cache does not manage skips the
            // action.
            if (cache.isManaged(info)) {
                DownloadInfoCache.install(info);
            }
        } else if (status == ZipManager.ZipStatus.FAILED) {
            DownloadInfo info = cache.getDownloadInfo(packageName);
            if (cache.isManaged(info)) {
                cache.onUnzipFailed(info);
            }
        } else if (status == ZipManager.ZipStatus.CANCEL_BY_USER) {
            DownloadInfo info = cache.getDownloadInfo(packageName);
            if (cache.isManaged(info)) {
                cache.onCanceled(info);
            }
        }
    }
}
