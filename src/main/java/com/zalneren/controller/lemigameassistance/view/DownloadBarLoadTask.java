/*
 * Sets the bar's initial state. It reads the stored DownloadInfo for the bar's package on an
 * AsyncTask background thread, then on the UI thread applies it to the bar, or sets the bar
 * INVISIBLE when no record exists.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

class DownloadBarLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final DownloadUnzipHorizontalBar bar;
    /**
     * The package the bar showed when this load began.
     */
    final String packageName;

    DownloadBarLoadTask(DownloadUnzipHorizontalBar horizontalBar) {
        bar = horizontalBar;
        packageName = horizontalBar.packageName;
    }

    /**
     * Background step reached through doInBackground. The params are unused, and only
     * bar.packageName selects the record.
     */
    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(bar.packageName);
    }

    /**
     * Runs on the UI thread through onPostExecute, so changing the bar is allowed here.
     */
    protected void showInfo(DownloadInfo downloadInfo) {
        // A bar given another package since this load began keeps its own state.
        if (!bar.isSamePackage(packageName)) {
            return;
        }
        if (downloadInfo != null) {
            bar.applyDownloadStatus(downloadInfo);
        } else {
            bar.setStatus(DownloadUnzipHorizontalBar.Status.INVISIBLE);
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
