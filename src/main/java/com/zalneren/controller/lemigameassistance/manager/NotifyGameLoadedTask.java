/*
 * Carries one listener and one game, so the loaded callback can be posted and run later.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.model.GameModel;

class NotifyGameLoadedTask implements Runnable {
    GameCacheManager manager;

    GameCacheManager.GameCacheListener listener;

    GameModel model;

    public NotifyGameLoadedTask(GameCacheManager manager,
        GameCacheManager.GameCacheListener listener, GameModel model) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void run() {
        // The model is never null here because notifyGameLoaded returns early for a null game or
        // empty package name.
        listener.onGameLoaded(model.getPackageName(), model);
    }

}
