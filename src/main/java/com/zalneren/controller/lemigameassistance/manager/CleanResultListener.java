/*
 * Turns a cleaning result into a toast message.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.mario.base.utils.FileSizeUtils;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class CleanResultListener implements CleanManager.CleanListener {
    final CleanManager cleanManager;

    CleanResultListener(CleanManager manager) {
        cleanManager = manager;
    }

    @Override
    public void onCleanResult(long cleanSize) {
        // A size of zero or below shows the no-garbage message. Any positive size is formatted by
        // FileSizeUtils and inserted as the only argument of the clear-space string.
        if (cleanSize <= 0) {
            ToastUtils.showToast(R.string.no_garbage);
        } else {
            String message = ResourceUtils.formatString(R.string.clear_space,
                    FileSizeUtils.formatSize(cleanSize));
            ToastUtils.showToast(message);
        }
    }
}
