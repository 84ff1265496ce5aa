/*
 * Worker-side body of checkVersion: it asks requestVersion for a newer build, tells the optional
 * callback on the UI thread, and then either shows the update dialog or a toast saying the version
 * is the newest.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.mario.base.utils.ToastUtils;

class CheckUpdateTask implements Runnable {
    final AppUpdateManager updateManager;
    final boolean forceCheck;
    final AppUpdateManager.UpdateCallback callback;
    final Context context;

    CheckUpdateTask(AppUpdateManager manager, boolean force, AppUpdateManager.UpdateCallback cb, Context ctx) {
        updateManager = manager;
        forceCheck = force;
        callback = cb;
        context = ctx;
    }

    @Override
    public void run() {
        // Runs on the ThreadPool worker; null means no APK URL came back.
        CheckVersionModel model = updateManager.requestVersion(forceCheck);

        if (model != null) {
            // The callback is optional; the dialog or the toast is shown whether or not a callback
            // was given.
            if (callback != null) {
                ToastUtils.runOnUiThread(new NotifyUpdateAvailableTask(this, model));
            }
            updateManager.showUpdateDialog(context, model);
        } else {
            if (callback != null) {
                ToastUtils.runOnUiThread(new NotifyNoUpdateTask(this));
            }
            ToastUtils.showToast(R.string.version_newest);
        }
    }
}
