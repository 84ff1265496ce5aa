/*
 * One page of a category's games, with count holding the category's total number of games, on
 * top of the BaseErrorModel fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class GamesTimeLineModel extends BaseErrorModel implements Serializable {

    private int count;

    private List<GameModel> games;

    /**
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return games
     */
    public List<GameModel> getGames() {
        return games;
    }

}
