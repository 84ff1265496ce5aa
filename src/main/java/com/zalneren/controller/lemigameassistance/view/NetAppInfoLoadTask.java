/*
 * Loads the button's initial state. It reads DownloadInfo off the UI thread, then on the UI thread
 * caches it in DownloadInfoCache and lets the button derive its state from it. With no record, or
 * one lacking a package name, the button falls back to INSTALL.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.DownloadInfoCache;

/**
 * 加载按钮初始状态信息的异步任务
 */
class NetAppInfoLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final NetAppButton button;

    NetAppInfoLoadTask(NetAppButton netAppButton) {
        button = netAppButton;
    }

    /**
     * Background step, and the params are unused.
     */
    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(button.packageName);
    }

    protected void showInfo(DownloadInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            // Cached before the button is notified, so the cache already holds this info when
            // onDownloadInfoChanged runs.
            DownloadInfoCache.getInstance().put(info.getPackageName(), info);
            button.onDownloadInfoChanged(info);
        } else {
            button.setAction(NetAppButton.Action.INSTALL);
        }
    }

    @Override
    protected DownloadInfo doInBackground(Void... params) {
        return loadInfo(params);
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        showInfo(result);
    }
}
