/*
 * Decides the button's next step from fresh download data. DownloadInfo is read on a background
 * thread. On the UI thread a usable record is stored on the button and in DownloadInfoCache, and
 * then the task starts an install, an unzip or a download.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.DownloadInfoCache;
import com.zalneren.controller.lemigameassistance.manager.InstallManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.mario.base.utils.StringUtils;

/**
 * 异步加载下载到应用状态的任务
 */
class NetAppStateTask extends AsyncTask<Void, Void, DownloadInfo> {

    final NetAppButton.Action action;

    final NetAppButton button;

    NetAppStateTask(NetAppButton.Action buttonAction, NetAppButton netAppButton) {
        action = buttonAction;
        button = netAppButton;
    }

    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(button.packageName);
    }

    /**
     * A record with a package name replaces button.downloadInfo. A null or nameless record leaves
     * the old value but still drives the choice below.
     */
    protected void updateState(DownloadInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            button.downloadInfo = info;
            DownloadInfoCache.getInstance().put(info.getPackageName(), info);
        }
        // 已下载成功时，zip 未解压则解压，否则未安装则安装；未下载成功则开始下载
        if (info != null && StringUtils.isNotEmpty(info.getFilePath()) && info.getStatus() == DownloadInfo.Status.SUCCESS) {
            // A non-ZIP file, or a ZIP whose unzip already reports SUCCESS, is ready for the
            // install check. Any other ZIP is unzipped first.
            if (info.getContentType() != DownloadInfo.ContentType.ZIP
                    || ZipManager.getInstance().getZipStatus(info.getPackageName()) == ZipManager.ZipStatus.SUCCESS) {
                // If the package already reports install SUCCESS, no call is made at all.
                if (InstallManager.getInstance().getInstallStatus(info.getPackageName()) != InstallManager.InstallStatus.SUCCESS) {
                    button.startInstall();
                }
            } else {
                button.startUnzip();
            }
        } else {
            // Also reached when info is null or its file path is empty, even if its status is
            // SUCCESS.
            button.startDownload();
        }
    }

    @Override
    protected DownloadInfo doInBackground(Void... params) {
        return loadInfo(params);
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        updateState(result);
    }
}
