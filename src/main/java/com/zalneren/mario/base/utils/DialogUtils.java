/*
 * Shows and dismisses dialogs, and tells whether a dialog's context is a closing Activity.
 */
package com.zalneren.mario.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** True only for an Activity that is finishing; other contexts never are. */
    public static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
