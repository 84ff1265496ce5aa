/*
 * Runnable that runs SDCardManager.init and then marks the manager as initialized.
 */
package com.zalneren.controller.lemigameassistance.manager;

/**
 * sd卡初始化任务
 */
class SdCardInitTask implements Runnable {

    SDCardManager manager;

    /**
     * Instantiates a new sd card init task.
     *
     * @param manager
     *            the manager
     */
    public SdCardInitTask(SDCardManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.init();
        // The flag is set only after init returns, so if init throws it is not set.
        manager.initialized = true;
    }
}
