/*
 * Response holding a list of GameModel. GameCacheManager treats getRet() of 0 as success and a
 * null or empty list as no games.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class GameListModel extends BaseErrorModel implements Serializable {

    private List<GameModel> games;

    /**
     * @return games
     */
    public List<GameModel> getGames() {
        return games;
    }

}
