/*
 * Carries a package name and progress value fixed at creation and forwards them to onZipProgress of
 * the listener it is given.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipProgressCallback implements ZipManager.ZipEventEmitter {
    final ZipManager zipManager;
    final String path;
    final int progress;

    ZipProgressCallback(ZipManager manager, String zipPath, int zipProgress) {
        zipManager = manager;
        path = zipPath;
        progress = zipProgress;
    }

    @Override
    public void emit(ZipManager.ZipListener listener) {
        listener.onZipProgress(path, progress);
    }
}
