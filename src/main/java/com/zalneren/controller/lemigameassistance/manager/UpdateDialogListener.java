/*
 * Handles a choice in the plain update dialog: selection 0 starts the APK download and shows an
 * updating toast, and any other selection does nothing.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;
import com.zalneren.mario.base.utils.ToastUtils;

class UpdateDialogListener implements TitledDialog.SelectionListener {
    final ShowUpdateDialogTask task;

    UpdateDialogListener(ShowUpdateDialogTask t) {
        task = t;
    }

    @Override
    public void select(int which) {
        if (which == 0) {
            task.updateManager.startDownload(task.model);
            ToastUtils.showToast(R.string.updating);
        }
    }
}
