/*
 * Response pairing one SubjectModel with the list of GameModel entries shown under it, on top of
 * the BaseErrorModel fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class SubjectContentModel extends BaseErrorModel implements
        Serializable {

    private SubjectModel subject;

    private List<GameModel> games;

    /**
     * @return games
     */
    public List<GameModel> getGames() {
        return games;
    }

    /**
     * @return subject
     */
    public SubjectModel getSubject() {
        return subject;
    }

}
