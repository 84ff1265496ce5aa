/*
 * Posted to the UI thread by CheckUpdateTask to call onUpdateAccepted with the found model. It is
 * created only when the callback is non-null.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;

class NotifyUpdateAvailableTask implements Runnable {
    final CheckUpdateTask task;
    final CheckVersionModel model;

    NotifyUpdateAvailableTask(CheckUpdateTask t, CheckVersionModel m) {
        task = t;
        model = m;
    }

    @Override
    public void run() {
        task.callback.onUpdateAccepted(model);
    }
}
