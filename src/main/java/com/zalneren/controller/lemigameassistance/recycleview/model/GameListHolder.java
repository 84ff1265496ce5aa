/*
 * One screen of the category detail or the subject detail list: the games it shows.
 */
package com.zalneren.controller.lemigameassistance.recycleview.model;

import com.zalneren.controller.lemigameassistance.model.GameModel;

import java.util.List;

public class GameListHolder {

    private final List<GameModel> gameList;

    public GameListHolder(List<GameModel> gameList) {
        this.gameList = gameList;
    }

    public List<GameModel> getGameList() {
        return gameList;
    }
}
