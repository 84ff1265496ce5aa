/*
 * Passes ZipManager unzip events to a DownloadUnzipTextView, but only for the text view's own
 * package. Progress updates go to setProgress, and status updates go through its
 * applyZipStatus.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.ZipManager;

class TextBarZipListener implements ZipManager.ZipListener {

    final DownloadUnzipTextView textView;

    TextBarZipListener(DownloadUnzipTextView downloadUnzipTextView) {
        textView = downloadUnzipTextView;
    }

    @Override
    public void onZipProgress(String packageName, int progress) {
        if (textView.isSamePackage(packageName)) {
            textView.setProgress(progress);
        }
    }

    @Override
    public void onZipStatus(String packageName, ZipManager.ZipStatus zipStatus) {
        if (textView.isSamePackage(packageName)) {
            textView.applyZipStatus(zipStatus);
        }
    }
}
