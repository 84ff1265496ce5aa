/*
 * Runnable that asks CleanManager to clean the button's package. It reads packageName when it
 * runs, not when it is built.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.CleanManager;

/**
 * 执行游戏清理任务
 */
final class NetAppCleanRunnable implements Runnable {

    final NetAppButton button;

    NetAppCleanRunnable(NetAppButton netAppButton) {
        button = netAppButton;
    }

    @Override
    public void run() {
        CleanManager.getInstance().clean(button.packageName);
    }
}
