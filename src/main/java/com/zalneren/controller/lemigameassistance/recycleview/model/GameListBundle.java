/*
 * One screen of a subject's games on the subject detail page.
 */
package com.zalneren.controller.lemigameassistance.recycleview.model;

import com.zalneren.controller.lemigameassistance.model.GameModel;

import java.util.List;

public class GameListBundle {

    private final List<GameModel> gameItems;

    public GameListBundle(List<GameModel> gameItems) {
        this.gameItems = gameItems;
    }

    public List<GameModel> getGameItems() {
        return gameItems;
    }
}
