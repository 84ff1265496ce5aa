/*
 * Forwards every install status for the button's package, success included, to
 * onInstallStatusChanged. Statuses for other packages are ignored.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.InstallManager;

/**
 * 安装状态监听器，更新安装按钮的状态
 */
class NetAppInstallListener implements InstallManager.InstallListener {

    final NetAppButton button;

    NetAppInstallListener(NetAppButton netAppButton) {
        button = netAppButton;
    }

    @Override
    public void onInstallStatusChanged(String packageName, InstallManager.InstallStatus status) {
        if (button.isSamePackage(packageName)) {
            button.onInstallStatusChanged(status);
        }
    }
}
