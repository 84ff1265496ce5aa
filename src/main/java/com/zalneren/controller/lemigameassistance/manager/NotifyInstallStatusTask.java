/*
 * Runnable that delivers one install event: when run, it hands its listener to the emitter, which
 * calls that listener back.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyInstallStatusTask implements Runnable {
    final InstallManager installManager;
    final InstallManager.InstallEventEmitter provider;
    final InstallManager.InstallListener listener;

    NotifyInstallStatusTask(InstallManager manager, InstallManager.InstallEventEmitter p, InstallManager.InstallListener l) {
        installManager = manager;
        provider = p;
        listener = l;
    }

    @Override
    public void run() {
        provider.emit(listener);
    }
}
