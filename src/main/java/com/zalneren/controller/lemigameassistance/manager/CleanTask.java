/*
 * Runnable that calls startClean on the given CleanManager when it runs.
 */
package com.zalneren.controller.lemigameassistance.manager;

class CleanTask implements Runnable {
    final CleanManager cleanManager;

    CleanTask(CleanManager manager) {
        cleanManager = manager;
    }

    @Override
    public void run() {
        cleanManager.startClean();
    }
}
