/*
 * Converts store models into the models the lists show.
 */
package com.zalneren.controller.lemigameassistance.utils;

import com.zalneren.controller.lemigameassistance.model.CategoryModel;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfo;

public class ModelConverter {

    /**
     * A category card with the category's id, name, game count and icon URL; null for a null
     * model.
     */
    public static CategoryInfo toCategoryInfo(CategoryModel model) {
        if (model == null) {
            return null;
        }
        CategoryInfo info = new CategoryInfo();
        info.setCid(model.getCid());
        info.setName(model.getName());
        info.setCount(model.getCount());
        info.setIconUrl(model.getIconUrl());
        return info;
    }
}
