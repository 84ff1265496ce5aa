/*
 * Carries one listener and a package name, so GameCacheManager can post the removed callback
 * rather than call it while holding its listener lock. It is only created for a non-empty name.
 */
package com.zalneren.controller.lemigameassistance.manager;

class NotifyGameRemovedTask implements Runnable {
    GameCacheManager manager;

    GameCacheManager.GameCacheListener listener;

    String packageName;

    public NotifyGameRemovedTask(GameCacheManager manager,
        GameCacheManager.GameCacheListener listener, String packageName) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        listener.onGameRemoved(packageName);
    }

}
