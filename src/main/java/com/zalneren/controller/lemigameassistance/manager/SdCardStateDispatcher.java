/*
 * A TaskCallback whose task is to tell the given SDCardListener that the SD card state changed;
 * SdCardCallbackRunnable pairs it with a listener and runs it.
 */
package com.zalneren.controller.lemigameassistance.manager;

class SdCardStateDispatcher implements SDCardManager.TaskCallback {

    SDCardManager manager;

    /**
     * Instantiates a new sd card state dispatcher.
     *
     * @param manager
     *            the manager
     */
    public SdCardStateDispatcher(SDCardManager manager) {
        super();
        this.manager = manager;
    }

    /*
     * (non-Javadoc)
     * @see com.zalneren.controller.lemigameassistance.manager.
     * SDCardManager.TaskCallback
     * #onTask
     * (com.zalneren.controller.lemigameassistance.manager.SDCardManager
     * .SDCardListener )
     */
    @Override
    public void onTask(SDCardManager.SDCardListener l) {
        if (manager.isInUse()) {
            l.onSdCardMounted();
        } else {
            l.onSdCardUnmounted();
        }
    }

}
