/*
 * Runnable that calls GameCacheManager.loadAllGames; the manager's constructor queues it once.
 */
package com.zalneren.controller.lemigameassistance.manager;

class RefreshGamesTask implements Runnable {
    GameCacheManager manager;

    public RefreshGamesTask(GameCacheManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadAllGames();
    }

}
