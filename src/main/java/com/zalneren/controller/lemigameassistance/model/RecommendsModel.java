/*
 * Recommend-screen response: the recommended games and subjects, on top of the BaseErrorModel
 * fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class RecommendsModel extends BaseErrorModel implements Serializable {

    private List<GameModel> games;

    private List<SubjectModel> subjects;

    /**
     * @return games
     */
    public List<GameModel> getGames() {
        return games;
    }

    /**
     * @return subjects
     */
    public List<SubjectModel> getSubjects() {
        return subjects;
    }

}
