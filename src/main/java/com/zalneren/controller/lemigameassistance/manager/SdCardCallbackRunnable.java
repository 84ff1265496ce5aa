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

    SDCardManager.TaskCallback listener;

    SDCardManager.SDCardListener state;

    /**
     * Instantiates a new sd card callback runnable.
     *
     * @param manager
     *            the manager
     * @param listener
     *            the listener
     */
    public SdCardCallbackRunnable(SDCardManager manager,
        SDCardManager.TaskCallback listener, SDCardManager.SDCardListener state) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        // The field named listener is the callback, and state is the SDCardListener it acts on.
        listener.onTask(state);
    }

}
