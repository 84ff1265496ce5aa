/*
 * The lottery's open window, start and stop time in epoch seconds, on top of the BaseErrorModel
 * fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;

public class GetLotteryModel extends BaseErrorModel implements Serializable {

    private long startTime;

    private long stopTime;

    /**
     * @return startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return stopTime
     */
    public long getStopTime() {
        return stopTime;
    }

}
