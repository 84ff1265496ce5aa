/*
 * Serializable startup-screen response on top of the BaseErrorModel fields. It carries an id, a
 * start and a stop time, a name, a description and a list of poster images. Every field is
 * read-only here.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

/** 开机画面 */
public class StartupModel extends BaseErrorModel implements Serializable {

    private long sid;

    /**
     * startTime and stopTime are plain long values, and this class fixes no unit for them.
     */
    private long startTime;

    private long stopTime;

    private String name;

    private String description;

    /**
     * Posters reuse the image item type nested in GameModel.
     */
    private List<GameModel.ImageInnerItem> posters;

    /**
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return posters
     */
    public List<GameModel.ImageInnerItem> getPosters() {
        return posters;
    }

    /**
     * @return sid
     */
    public long getSid() {
        return sid;
    }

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
