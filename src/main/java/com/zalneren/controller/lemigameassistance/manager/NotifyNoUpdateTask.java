/*
 * Posted to the UI thread to call onUpdateSkipped on the task's callback when no update is found.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyNoUpdateTask implements Runnable {
    final CheckUpdateTask task;

    NotifyNoUpdateTask(CheckUpdateTask t) {
        task = t;
    }

    @Override
    public void run() {
        task.callback.onUpdateSkipped();
    }
}
