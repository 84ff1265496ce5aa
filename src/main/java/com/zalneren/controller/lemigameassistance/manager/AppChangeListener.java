/*
 * Turns AppManager install callbacks into GameCacheManager updates. An install in progress removes
 * the package from the cache, a successful install loads it again, and a successful uninstall
 * removes it. The other install and uninstall events are ignored. Each handler wraps the work in a task for ThreadPool, so the
 * callback returns without doing the network or cache work itself.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.appmanager.OperateObserver;
import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.model.AppInfo;

class AppChangeListener implements OperateObserver {

    GameCacheManager manager;

    public AppChangeListener(GameCacheManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onInstallFailed(String packageName, Error error) {
    }

    @Override
    public void onInstallProcessing(String packageName) {
        ThreadPool.execute(new RemoveGameTask(this, packageName));
    }

    @Override
    public void onInstallSucceeded(String packageName, AppInfo appInfo) {
        ThreadPool.execute(new LoadGameTask(this, packageName));
    }

    @Override
    public void onUninstallFailed(String packageName, Error error) {
    }

    @Override
    public void onUninstallProcessing(String packageName) {
    }

    @Override
    public void onUninstallSucceeded(String packageName) {
        ThreadPool.execute(new RemoveGameTask(this, packageName));
    }

    @Override
    public void onSilentInstallProcessing(String packageName) {
    }

}
