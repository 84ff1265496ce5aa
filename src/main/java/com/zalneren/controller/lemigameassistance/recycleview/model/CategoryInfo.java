/*
 * One card of the category tab: a category's id, name, game count and icon (a bundled resource
 * or a URL), or an empty placeholder slot.
 */
package com.zalneren.controller.lemigameassistance.recycleview.model;

public class CategoryInfo {

    private boolean empty;
    private String cid;
    private String name;
    private int count;
    private int iconResId;
    private String iconUrl;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
