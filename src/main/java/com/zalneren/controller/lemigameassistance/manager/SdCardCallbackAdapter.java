/*
 * Implements SDCardManager.CopyCallback. A successful copy passes the same context back to the
 * manager's completeCopy. A failed copy only shows the copy-failed toast, and the manager is not
 * called at all.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.mario.base.utils.ToastUtils;

/**
 * 数据复制回调实现适配
 */
class SdCardCallbackAdapter implements SDCardManager.CopyCallback {

    SDCardManager manager;

    /**
     * Instantiates a new sd card callback adapter.
     *
     * @param manager
     *            the manager
     */
    public SdCardCallbackAdapter(SDCardManager manager) {
        super();
        this.manager = manager;
    }

    /*
     * (non-Javadoc)
     * @see com.zalneren.controller.lemigameassistance.manager.
     * SDCardManager.CopyCallback
     * #onCopySucceeded(android.content.Context)
     */
    @Override
    public void onCopySucceeded(Context context) {
        manager.completeCopy(context);
    }

    /*
     * (non-Javadoc)
     * @see com.zalneren.controller.lemigameassistance.manager.
     * SDCardManager.CopyCallback
     * #onCopyFailed(android.content.Context)
     */
    @Override
    public void onCopyFailed(Context context) {
        ToastUtils.showToast(R.string.sdcard_copy_failed);
    }

}
