/*
 * Runs performClean and only afterwards sets cleanState to DONE, so an exception from performClean
 * leaves the earlier state in place.
 */
package com.zalneren.controller.lemigameassistance.manager;

class CleanCompleteTask implements Runnable {
    final CleanManager cleanManager;

    CleanCompleteTask(CleanManager manager) {
        cleanManager = manager;
    }

    @Override
    public void run() {
        cleanManager.performClean();
        cleanManager.cleanState = CleanManager.CleanState.DONE;
    }
}
