/*
 * Maps dialog choices to actions: 0 starts the download and then runs onConfirm, 1 runs onCancel,
 * and any other value is ignored.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;
import com.zalneren.mario.base.utils.ToastUtils;

class UpdateDialogWithCallbacksListener implements TitledDialog.SelectionListener {
    final ShowUpdateDialogWithCallbacksTask task;

    UpdateDialogWithCallbacksListener(ShowUpdateDialogWithCallbacksTask t) {
        task = t;
    }

    @Override
    public void select(int which) {
        if (which == 0) {
            // The download is requested and the toast shown before onConfirm runs, so the callback
            // runs after the download has started.
            task.updateManager.startDownload(task.model);
            ToastUtils.showToast(R.string.updating);
            if (task.onConfirm != null) {
                task.onConfirm.run();
            }
        } else if (which == 1 && task.onCancel != null) {
            task.onCancel.run();
        }
    }
}
