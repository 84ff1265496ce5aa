/*
 * One award the user has won: its name and when it was drawn (epoch seconds). toString gives
 * the line shown in the award list.
 */
package com.zalneren.controller.lemigameassistance.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AwardModel implements Serializable {

    private String awardName;

    private long time;

    @Override
    public String toString() {
        // For example "10 coins  2024-05-01 20:30".
        return awardName + "  "
            + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time * 1000L));
    }
}
