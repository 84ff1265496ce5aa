/*
 * Pairs one event emitter with one listener in a Runnable, so a zip event can be delivered later
 * on whichever thread runs it.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipCallbackTask implements Runnable {
    final ZipManager zipManager;
    final ZipManager.ZipEventEmitter callback;
    final ZipManager.ZipListener listener;

    ZipCallbackTask(ZipManager manager, ZipManager.ZipEventEmitter cb, ZipManager.ZipListener l) {
        zipManager = manager;
        callback = cb;
        listener = l;
    }

    @Override
    public void run() {
        callback.emit(listener);
    }
}
