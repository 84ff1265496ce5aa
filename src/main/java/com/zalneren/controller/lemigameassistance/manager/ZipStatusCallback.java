/*
 * Carries a package name and status captured at creation and passes both to onZipStatus of the
 * listener it is given.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipStatusCallback implements ZipManager.ZipEventEmitter {
    final ZipManager zipManager;
    final String path;
    final ZipManager.ZipStatus status;

    ZipStatusCallback(ZipManager manager, String zipPath, ZipManager.ZipStatus zipStatus) {
        zipManager = manager;
        path = zipPath;
        status = zipStatus;
    }

    @Override
    public void emit(ZipManager.ZipListener listener) {
        listener.onZipStatus(path, status);
    }
}
