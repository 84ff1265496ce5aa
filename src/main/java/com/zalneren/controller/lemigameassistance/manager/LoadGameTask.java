/*
 * Runnable queued by AppChangeListener that passes an installed package to
 * GameCacheManager.onPackageAdded through the listener's manager field.
 */
package com.zalneren.controller.lemigameassistance.manager;

class LoadGameTask implements Runnable {

    AppChangeListener owner;

    String packageName;

    public LoadGameTask(AppChangeListener owner, String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        owner.manager.onPackageAdded(packageName);
    }

}
