/*
 * Carries a package name and progress value fixed at creation and forwards them to onZipProgress of
 * the listener it is given.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipProgressCallback implements ZipManager.ZipEventEmitter {
    final ZipManager zipManager;
    final String packageName;
    final int progress;

    ZipProgressCallback(ZipManager manager, String pkg, int zipProgress) {
        zipManager = manager;
        packageName = pkg;
        progress = zipProgress;
    }

    @Override
    public void emit(ZipManager.ZipListener listener) {
        listener.onZipProgress(packageName, progress);
    }
}
