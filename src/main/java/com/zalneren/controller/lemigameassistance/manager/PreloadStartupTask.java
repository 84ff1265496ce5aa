/*
 * Runnable that calls fetchStartupConfig on the given manager, so preloadStartup can move the
 * fetch off the caller's thread.
 */
package com.zalneren.controller.lemigameassistance.manager;

class PreloadStartupTask implements Runnable {
    final StartupPreloadManager startupManager;

    PreloadStartupTask(StartupPreloadManager manager) {
        startupManager = manager;
    }

    @Override
    public void run() {
        startupManager.fetchStartupConfig();
    }
}
