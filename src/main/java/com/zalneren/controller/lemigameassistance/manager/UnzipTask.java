/*
 * Runnable that unzips one package's ZIP through ZipManager.doUnzip on the thread it runs on.
 */
package com.zalneren.controller.lemigameassistance.manager;

class UnzipTask implements Runnable {
    final ZipManager zipManager;
    final String packageName;
    final String zipPath;

    UnzipTask(ZipManager manager, String pkg, String zip) {
        zipManager = manager;
        packageName = pkg;
        zipPath = zip;
    }

    @Override
    public void run() {
        zipManager.doUnzip(packageName, zipPath);
    }
}
