/*
 * Pairs one event emitter with one listener in a Runnable, so a zip event can be delivered later
 * on whichever thread runs it.
 */
package com.zalneren.controller.lemigameassistance.manager;

class ZipCallbackTask implements Runnable {
    final ZipManager zipManager;
    final ZipManager.ZipEventEmitter emitter;
    final ZipManager.ZipListener listener;

    ZipCallbackTask(ZipManager manager, ZipManager.ZipEventEmitter emitter, ZipManager.ZipListener listener) {
        zipManager = manager;
        this.emitter = emitter;
        this.listener = listener;
    }

    @Override
    public void run() {
        emitter.emit(listener);
    }
}
