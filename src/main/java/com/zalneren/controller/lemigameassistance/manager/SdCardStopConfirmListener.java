/*
 * Answers the stop-using-SD-card dialog: its first button turns card use off, the other keeps it,
 * and either way the listeners hear the state that holds.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;

class SdCardStopConfirmListener implements TitledDialog.SelectionListener {

    final SdCardStopDialogTask task;

    SdCardStopConfirmListener(SdCardStopDialogTask dialogTask) {
        task = dialogTask;
    }

    @Override
    public void select(int which) {
        task.manager.setInUse(which != 0 && task.manager.isInUse());
    }
}
