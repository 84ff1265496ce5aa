/*
 * Serializable category entry with id, name, count and icon URL. The fields are exposed only
 * through getters, and nothing in this class sets them.
 */
package com.zalneren.controller.lemigameassistance.model;

import java.io.Serializable;

public class CategoryModel implements Serializable {

    private String cid;

    private String name;

    private int count;

    private String iconUrl;

    /**
     * @return cid
     */
    public String getCid() {
        return cid;
    }

    /**
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

}
