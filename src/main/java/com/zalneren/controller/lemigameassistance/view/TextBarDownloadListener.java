/*
 * Keeps a DownloadUnzipTextView in step with downloads of its package. Progress becomes a
 * percentage through calcProgressPercent, and completion is applied through applyDownloadStatus.
 * Null finished info is ignored.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;

class TextBarDownloadListener implements DownloadListener {

    final DownloadUnzipTextView textView;

    TextBarDownloadListener(DownloadUnzipTextView downloadUnzipTextView) {
        textView = downloadUnzipTextView;
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {
        // Assumes a non-null downloadInfo, unlike the finished callback below.
        if (textView.isSamePackage(downloadInfo.getPackageName())) {
            textView.setProgress(textView.calcProgressPercent(downloadInfo.getDownloadedSize(), downloadInfo.getTotalSize()));
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        if (downloadInfo != null && textView.isSamePackage(downloadInfo.getPackageName())) {
            textView.applyDownloadStatus(downloadInfo);
        }
    }
}
