/*
 * Result of one lottery draw: the award's name when ret is 0, otherwise the reason it failed, on
 * top of the BaseErrorModel fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;

public class DrawLotteryModel extends BaseErrorModel implements Serializable {

    private String awardName;

    private String reason;

    /**
     * @return awardName
     */
    public String getAwardName() {
        return awardName;
    }

    /**
     * @return reason
     */
    public String getReason() {
        return reason;
    }

}
