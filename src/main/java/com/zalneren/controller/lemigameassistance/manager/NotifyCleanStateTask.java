/*
 * Runnable that pairs a CleanEventEmitter with one listener; running it asks the emitter to report
 * the clean state to that listener.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyCleanStateTask implements Runnable {
    final CleanManager cleanManager;
    final CleanManager.CleanEventEmitter provider;
    final CleanManager.CleanListener listener;

    NotifyCleanStateTask(CleanManager manager, CleanManager.CleanEventEmitter p, CleanManager.CleanListener l) {
        cleanManager = manager;
        provider = p;
        listener = l;
    }

    @Override
    public void run() {
        provider.onCleanStateRequested(listener);
    }
}
