/*
 * Leaves the welcome screen: on a pool thread it waits until the startup preloads are done, then
 * lets the fragment enter the app on the main thread.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.manager.StartupPreloadManager;
import com.zalneren.mario.base.utils.ToastUtils;

class EnterAppRunnable implements Runnable {

    final WelcomeFragment fragment;

    EnterAppRunnable(WelcomeFragment welcomeFragment) {
        fragment = welcomeFragment;
    }

    @Override
    public void run() {
        StartupPreloadManager.getInstance().awaitPreloads();
        ToastUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.enterApp();
            }
        });
    }
}
