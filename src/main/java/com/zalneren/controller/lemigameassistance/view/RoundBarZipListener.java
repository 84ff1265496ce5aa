/*
 * Relays ZipManager unzip events for the round bar's own package. Progress goes to setProgress,
 * and status goes through DownloadUnzipRoundBar.applyZipStatus. Events for other packages are
 * ignored through isSamePackage.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.ZipManager;

class RoundBarZipListener implements ZipManager.ZipListener {

    final DownloadUnzipRoundBar bar;

    RoundBarZipListener(DownloadUnzipRoundBar roundBar) {
        bar = roundBar;
    }

    @Override
    public void onZipProgress(String packageName, int progress) {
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
