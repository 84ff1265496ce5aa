/*
 * Response holding a list of AwardModel entries plus the fields from BaseErrorModel; nothing in
 * this class assigns the list.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class AwardListModel extends BaseErrorModel implements Serializable {

    private List<AwardModel> awards;

    /**
     * @return awards
     */
    public List<AwardModel> getAwards() {
        return awards;
    }

}
