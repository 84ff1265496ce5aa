/*
 * Behaves like NotifyCleanStateTask: when run, it hands its one listener to the emitter's
 * onCleanStateRequested.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyCleanStateAltTask implements Runnable {
    final CleanManager cleanManager;
    final CleanManager.CleanEventEmitter provider;
    final CleanManager.CleanListener listener;

    NotifyCleanStateAltTask(CleanManager manager, CleanManager.CleanEventEmitter p, CleanManager.CleanListener l) {
        cleanManager = manager;
        provider = p;
        listener = l;
    }

    @Override
    public void run() {
        provider.onCleanStateRequested(listener);
    }
}
