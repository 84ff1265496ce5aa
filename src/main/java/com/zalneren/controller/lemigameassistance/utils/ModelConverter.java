/*
 * Turns the app's other records into the models its views take: store categories into the
 * lists' category cards, downloads into games.
 */
package com.zalneren.controller.lemigameassistance.utils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.model.CategoryModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfo;
import com.zalneren.mario.base.utils.FileSizeUtils;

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

    /**
     * The game of a download, as far as the download knows it: package, name, icon, package URL
     * and size (in megabytes, as the store gives it), so that a row's buttons can act on it.
     */
    public static GameModel fromDownloadInfo(DownloadInfo info) {
        return new GameModel(0L, info.getName(), info.getUrl(), 0L, FileSizeUtils.toMegabytes(info.getTotalSize()), null,
                0L, null, 0, 0, 0, null, null, 0f, null, info.getPackageName(), null, null, info.getIconUrl(), null, null);
    }
}
