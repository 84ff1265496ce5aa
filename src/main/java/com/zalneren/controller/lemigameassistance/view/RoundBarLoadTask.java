/*
 * Loads the round bar's starting state. DownloadManager is queried for bar.packageName in the
 * background, and the result is applied on the UI thread. A missing record makes the bar
 * INVISIBLE.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

class RoundBarLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final DownloadUnzipRoundBar bar;

    RoundBarLoadTask(DownloadUnzipRoundBar roundBar) {
        bar = roundBar;
    }

    /**
     * Called from doInBackground off the UI thread, and its argument array is unused.
     */
    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(bar.packageName);
    }

    /**
     * Called from onPostExecute on the UI thread, where null means no download exists for the
     * package.
     */
    protected void showInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            bar.applyDownloadStatus(downloadInfo);
        } else {
            bar.setStatus(DownloadUnzipRoundBar.Status.INVISIBLE);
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
