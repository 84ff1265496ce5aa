/*
 * Carries a package name and status captured at creation and passes both to onZipStatus of the
 * listener it is given.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipStatusCallback implements ZipManager.ZipEventEmitter {
    final ZipManager zipManager;
    final String packageName;
    final ZipManager.ZipStatus status;

    ZipStatusCallback(ZipManager manager, String pkg, ZipManager.ZipStatus zipStatus) {
        zipManager = manager;
        packageName = pkg;
        status = zipStatus;
    }

    @Override
    public void emit(ZipManager.ZipListener listener) {
        listener.onZipStatus(packageName, status);
    }
}
