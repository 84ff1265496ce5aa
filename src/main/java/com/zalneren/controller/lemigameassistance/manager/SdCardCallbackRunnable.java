/*
 * Binds a TaskCallback to one SDCardListener so the pair can be queued as a Runnable; running it
 * calls onTask with that listener.
 */
package com.zalneren.controller.lemigameassistance.manager;

/**
 * sd卡监听回调任务
 */
class SdCardCallbackRunnable implements Runnable {

    SDCardManager manager;

    SDCardManager.TaskCallback callback;

    SDCardManager.SDCardListener listener;

    /**
     * Instantiates a new sd card callback runnable.
     *
     * @param manager
     *            the manager
     * @param listener
     *            the listener
     */
    public SdCardCallbackRunnable(SDCardManager manager,
        SDCardManager.TaskCallback callback, SDCardManager.SDCardListener listener) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        callback.onTask(listener);
    }

}
