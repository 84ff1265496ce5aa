/*
 * Runnable that pairs a CleanEventEmitter with one listener; running it asks the emitter to report
 * the clean state to that listener.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyCleanStateTask implements Runnable {
    final CleanManager cleanManager;
    final CleanManager.CleanEventEmitter emitter;
    final CleanManager.CleanListener listener;

    NotifyCleanStateTask(CleanManager manager, CleanManager.CleanEventEmitter emitter, CleanManager.CleanListener listener) {
        cleanManager = manager;
        this.emitter = emitter;
        this.listener = listener;
    }

    @Override
    public void run() {
        emitter.onCleanStateRequested(listener);
    }
}
