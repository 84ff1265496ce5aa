/*
 * Response holding a list of OtherAwardModel entries plus the BaseErrorModel fields; nothing in
 * this class assigns the list.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class OtherAwardListModel extends BaseErrorModel implements
        Serializable {

    private List<OtherAwardModel> awards;

    /**
     * @return awards
     */
    public List<OtherAwardModel> getAwards() {
        return awards;
    }

}
