/*
 * Runnable queued by AppChangeListener that passes a package to GameCacheManager.onPackageRemoved
 * through the listener's manager field.
 */
package com.zalneren.controller.lemigameassistance.manager;

class RemoveGameTask implements Runnable {
    AppChangeListener owner;

    String packageName;

    public RemoveGameTask(AppChangeListener owner, String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        owner.manager.onPackageRemoved(packageName);
    }
}
