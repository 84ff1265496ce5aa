/*
 * Runs on the UI thread to show the plain update dialog, whose listener starts the download.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.mario.base.utils.DialogUtils;

class ShowUpdateDialogTask implements Runnable {
    final AppUpdateManager updateManager;
    final Context context;
    final CheckVersionModel model;

    ShowUpdateDialogTask(AppUpdateManager manager, Context ctx, CheckVersionModel m) {
        updateManager = manager;
        context = ctx;
        model = m;
    }

    @Override
    public void run() {
        // Does nothing when the context reports it is finishing, so no dialog is attached to a
        // closing screen.
        if (!DialogUtils.isFinishing(context)) {
            // The old dialog is dismissed before the shared field is replaced, so repeated checks
            // leave only one dialog open.
            DialogUtils.dismiss(updateManager.dialog);
            updateManager.dialog = new NoTitleDialog(
                    context,
                    new UpdateDialogListener(this),
                    R.string.dialog_ok,
                    R.string.dialog_cancel
            );
            updateManager.dialog.setTitleRes(R.string.new_version_dialog);
            DialogUtils.show(updateManager.dialog);
        }
    }
}
