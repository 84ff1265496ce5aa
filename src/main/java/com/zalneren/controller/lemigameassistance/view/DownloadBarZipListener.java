/*
 * Forwards unzip events from ZipManager to one DownloadUnzipHorizontalBar and drops events whose
 * package fails isSamePackage for that bar. Progress goes straight to setProgress, and status
 * changes go through the bar's applyZipStatus.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.ZipManager;

class DownloadBarZipListener implements ZipManager.ZipListener {

    final DownloadUnzipHorizontalBar bar;

    DownloadBarZipListener(DownloadUnzipHorizontalBar horizontalBar) {
        bar = horizontalBar;
    }

    @Override
    public void onZipProgress(String packageName, int progress) {
        // The check is repeated in each callback because one listener receives events for every
        // package.
        if (bar.isSamePackage(packageName)) {
            bar.setProgress(progress);
        }
    }

    @Override
    public void onZipStatus(String packageName, ZipManager.ZipStatus zipStatus) {
        if (bar.isSamePackage(packageName)) {
            bar.applyZipStatus(zipStatus);
        }
    }
}
