/*
 * Sets the initial state of a NetAppCancelButton. The package's DownloadInfo is fetched on a
 * background thread and, on the UI thread, handed to the button, or the button defaults to
 * CANCEL_DOWNLOAD when there is no usable record. Unlike NetAppInfoLoadTask it never writes
 * DownloadInfoCache.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

/**
 * 加载状态按钮初始状态数据
 */
class NetAppCancelLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final NetAppCancelButton button;

    NetAppCancelLoadTask(NetAppCancelButton netAppCancelButton) {
        button = netAppCancelButton;
    }

    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(button.packageName);
    }

    /**
     * A record without a package name counts as missing.
     */
    protected void showInfo(DownloadInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            button.onDownloadInfoChanged(info);
        } else {
            button.setAction(NetAppCancelButton.Action.CANCEL_DOWNLOAD);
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
