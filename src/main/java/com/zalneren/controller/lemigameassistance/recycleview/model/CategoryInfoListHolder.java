/*
 * One row of the category tab: the category cards it shows.
 */
package com.zalneren.controller.lemigameassistance.recycleview.model;

import java.util.List;

public class CategoryInfoListHolder {

    private final List<CategoryInfo> categoryInfos;

    public CategoryInfoListHolder(List<CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public List<CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }
}
