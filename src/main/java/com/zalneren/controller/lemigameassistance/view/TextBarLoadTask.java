/*
 * Fetches the text view's DownloadInfo in the background and applies it on the UI thread. With no
 * record the view is set INVISIBLE, so the view shows nothing for packages never downloaded.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.AsyncTask;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

class TextBarLoadTask extends AsyncTask<Void, Void, DownloadInfo> {

    final DownloadUnzipTextView textView;
    /**
     * The package the bar showed when this load began.
     */
    final String packageName;

    TextBarLoadTask(DownloadUnzipTextView downloadUnzipTextView) {
        textView = downloadUnzipTextView;
        packageName = downloadUnzipTextView.packageName;
    }

    /**
     * Runs on the AsyncTask worker thread, and the params are ignored.
     */
    protected DownloadInfo loadInfo(Void... values) {
        return DownloadManager.getInstance().getDownloadInfo(textView.packageName);
    }

    /**
     * Runs on the UI thread once loading ends, so the view can be updated directly.
     */
    protected void showInfo(DownloadInfo downloadInfo) {
        // A bar given another package since this load began keeps its own state.
        if (!textView.isSamePackage(packageName)) {
            return;
        }
        if (downloadInfo != null) {
            textView.applyDownloadStatus(downloadInfo);
        } else {
            textView.setStatus(DownloadUnzipTextView.Status.INVISIBLE);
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
