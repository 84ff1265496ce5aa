/*
 * Builds the SD card removal dialog on the given context and shows it. The dialog has stop and
 * cancel buttons, and a confirm listener is tied to this task. The new dialog is stored in the
 * manager's stopDialog field.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;
import com.zalneren.mario.base.utils.DialogUtils;

/**
 * 显示sd卡停止对话框
 */
class SdCardStopDialogTask implements Runnable {

    SDCardManager manager;

    Context context;

    /**
     * Instantiates a new sd card stop dialog task.
     *
     * @param manager
     *            the manager
     * @param context
     *            the context
     */
    public SdCardStopDialogTask(SDCardManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Nothing is shown when DialogUtils reports the context as finishing, and any earlier
        // dialog is then left as is.
        if (!DialogUtils.isFinishing(context)) {
            // A dialog already held is dismissed before being replaced, so the manager keeps at
            // most one.
            DialogUtils.dismiss(manager.stopDialog);
            manager.stopDialog = new TitledDialog(context,
                new SdCardStopConfirmListener(this), R.string.sdcard_stop,
                R.string.dialogcancel);
            manager.stopDialog.setTitleRes(R.string.sdcard_rm_title);
            manager.stopDialog.setMessageRes(R.string.sdcard_rm_msg);
            DialogUtils.show(manager.stopDialog);
        }
    }

}
