/*
 * Fetches the button's DownloadInfo in the background. On the UI thread it stores the record on
 * the button and passes it to DownloadManager.handleDownload. With null info or an empty package
 * name nothing is stored or handled, so button.downloadInfo keeps its earlier value.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

final class NetAppLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final NetAppButton button;

    NetAppLoadTask(NetAppButton netAppButton) {
        button = netAppButton;
    }

    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(button.packageName);
    }

    protected void saveInfo(DownloadInfo info) {
        if ((info != null) && !TextUtils.isEmpty(info.getPackageName())) {
            button.downloadInfo = info;
            DownloadManager.getInstance().handleDownload(button.downloadInfo);
        }
    }

    @Override
    protected DownloadInfo doInBackground(Void... params) {
        return loadInfo(params);
    }

    @Override
    protected void onPostExecute(DownloadInfo result) {
        saveInfo(result);
    }
}
