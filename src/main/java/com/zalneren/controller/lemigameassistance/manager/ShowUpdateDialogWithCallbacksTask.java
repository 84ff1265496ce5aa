/*
 * Runs the same dialog flow as ShowUpdateDialogTask, but also carries onConfirm and onCancel so
 * the caller learns which choice was made. Either runnable may be null; the listener checks before
 * running them.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.mario.base.utils.DialogUtils;

class ShowUpdateDialogWithCallbacksTask implements Runnable {
    final AppUpdateManager updateManager;
    final Context context;
    final CheckVersionModel model;
    final Runnable onConfirm;
    final Runnable onCancel;

    ShowUpdateDialogWithCallbacksTask(AppUpdateManager manager, Context ctx, CheckVersionModel m, Runnable confirm, Runnable cancel) {
        updateManager = manager;
        context = ctx;
        model = m;
        onConfirm = confirm;
        onCancel = cancel;
    }

    @Override
    public void run() {
        // No dialog is built while the context reports it is finishing, and in that case neither
        // callback ever runs.
        if (!DialogUtils.isFinishing(context)) {
            // Replaces the shared dialog field, so this dialog and the plain one are never open
            // together.
            DialogUtils.dismiss(updateManager.dialog);
            updateManager.dialog = new NoTitleDialog(
                    context,
                    new UpdateDialogWithCallbacksListener(this),
                    R.string.dialog_ok,
                    R.string.dialog_cancel
            );
            updateManager.dialog.setTitleRes(R.string.new_version_dialog);
            DialogUtils.show(updateManager.dialog);
        }
    }
}
