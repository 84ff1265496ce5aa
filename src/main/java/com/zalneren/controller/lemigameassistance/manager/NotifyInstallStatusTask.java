/*
 * Runnable that delivers one install event: when run, it hands its listener to the emitter, which
 * calls that listener back.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyInstallStatusTask implements Runnable {
    final InstallManager installManager;
    final InstallManager.InstallEventEmitter emitter;
    final InstallManager.InstallListener listener;

    NotifyInstallStatusTask(InstallManager manager, InstallManager.InstallEventEmitter emitter, InstallManager.InstallListener listener) {
        installManager = manager;
        this.emitter = emitter;
        this.listener = listener;
    }

    @Override
    public void run() {
        emitter.emit(listener);
    }
}
