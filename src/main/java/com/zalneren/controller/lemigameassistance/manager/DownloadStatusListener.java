/*
 * Routes download status changes into DownloadInfoCache and starts the next step for finished
 * files.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;

class DownloadStatusListener implements DownloadListener {
    final DownloadInfoCache cache;

    DownloadStatusListener(DownloadInfoCache infoCache) {
        cache = infoCache;
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info) {
        // Events with a null info or an empty id are dropped before any cache call.
        if (info == null || TextUtils.isEmpty(info.getPackageName())) {
            return;
        }

        if (info.getStatus() == DownloadInfo.Status.SUCCESS) {
            // The success is recorded first. APP content is then installed and ZIP content is
            // unzipped, while any other content type stops after recording.
            cache.onDownloadSuccess(info.getPackageName(), info);
            if (info.getContentType() == DownloadInfo.ContentType.APP) {
                DownloadInfoCache.install(info);
            } else if (info.getContentType() == DownloadInfo.ContentType.ZIP) {
                DownloadInfoCache.unzip(info);
            }
        } else if (info.getStatus() == DownloadInfo.Status.PAUSED) {
            cache.onPaused(info);
        } else if (info.getStatus() == DownloadInfo.Status.FAILED) {
            cache.onDownloadFailed(info);
        } else if (info.getStatus() == DownloadInfo.Status.CANCELED) {
            cache.onCanceled(info);
        }
    }

    /**
     * Progress events are ignored here.
     */
    @Override
    public void onDownloadProgress(DownloadInfo info) {
    }
}
