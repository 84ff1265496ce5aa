/*
 * Runnable that asks the CleanManager singleton to clean one package, moving the cleanup off the
 * caller's thread.
 */
package com.zalneren.controller.lemigameassistance.manager;

class CleanPackageTask implements Runnable {
    final DownloadInfoCache cache;
    final String packageName;

    CleanPackageTask(DownloadInfoCache infoCache, String pkg) {
        cache = infoCache;
        packageName = pkg;
    }

    @Override
    public void run() {
        CleanManager.getInstance().clean(packageName);
    }
}
