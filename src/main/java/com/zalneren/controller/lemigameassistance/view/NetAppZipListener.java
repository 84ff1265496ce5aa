/*
 * Passes unzip status changes for the button's own package to onZipStatusChanged. Progress events
 * are ignored.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.ZipManager;

/**
 * zip解压状态监听器，解压未成功时更新按钮状态
 */
class NetAppZipListener implements ZipManager.ZipListener {

    final NetAppButton button;

    NetAppZipListener(NetAppButton netAppButton) {
        button = netAppButton;
    }

    @Override
    public void onZipProgress(String packageName, int index) {

    }

    @Override
    public void onZipStatus(String packageName, ZipManager.ZipStatus status) {
        if (button.isSamePackage(packageName)) {
            // SUCCESS never reaches the button through this listener, so only unfinished or failed
            // unzip states update it.
            if (status != ZipManager.ZipStatus.SUCCESS) {
                button.onZipStatusChanged(status);
            }
        }
    }

}
