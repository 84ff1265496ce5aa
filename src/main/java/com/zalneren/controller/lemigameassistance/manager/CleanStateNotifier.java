/*
 * Answers a state request by passing cleanedSize to the listener, read at the moment of the
 * request rather than when this object was created.
 */
package com.zalneren.controller.lemigameassistance.manager;

class CleanStateNotifier implements CleanManager.CleanEventEmitter {
    final CleanManager cleanManager;

    CleanStateNotifier(CleanManager manager) {
        cleanManager = manager;
    }

    @Override
    public void onCleanStateRequested(CleanManager.CleanListener listener) {
        listener.onCleanResult(cleanManager.cleanedSize);
    }
}
