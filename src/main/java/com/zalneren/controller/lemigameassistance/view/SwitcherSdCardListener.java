/*
 * Keeps a SwitcherView in step with SD card mounting and requests focus on the view after each
 * change it applies.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.SDCardManager;

class SwitcherSdCardListener implements SDCardManager.SDCardListener {

    final SwitcherView view;

    SwitcherSdCardListener(SwitcherView switcherView) {
        view = switcherView;
    }

    @Override
    public void onSdCardMounted() {
        if (view.switcherType == SwitcherView.SwitcherType.EXTERNAL_SD_CARD) {
            view.setAction(SwitcherView.Action.ON);
            view.requestFocus();
        }
    }

    @Override
    public void onSdCardUnmounted() {
        // Unmounting sets OFF and takes focus for every switcher type, while mounting only changes
        // EXTERNAL_SD_CARD switchers.
        view.setAction(SwitcherView.Action.OFF);
        view.requestFocus();
    }
}
