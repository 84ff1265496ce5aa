/*
 * Serializable subject (a themed collection of games): id, name, icon URL and poster images.
 */
package com.zalneren.controller.lemigameassistance.model;

import java.io.Serializable;
import java.util.List;

public class SubjectModel implements Serializable {

    private long sid;

    private String name;

    private String iconUrl;

    private List<GameModel.ImageInnerItem> posters;

    /**
     * @return sid
     */
    public long getSid() {
        return sid;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return posters
     */
    public List<GameModel.ImageInnerItem> getPosters() {
        return posters;
    }

}
