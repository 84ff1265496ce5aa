/*
 * Runnable that asks the CleanManager singleton to clean one path, moving the cleanup off the
 * caller's thread.
 */
package com.zalneren.controller.lemigameassistance.manager;

class CleanPathTask implements Runnable {
    final DownloadInfoCache downloadManager;
    final String path;

    CleanPathTask(DownloadInfoCache manager, String filePath) {
        downloadManager = manager;
        path = filePath;
    }

    @Override
    public void run() {
        CleanManager.getInstance().clean(path);
    }
}
