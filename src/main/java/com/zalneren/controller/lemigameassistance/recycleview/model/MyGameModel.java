/*
 * A game installed on this device, as GameCacheManager keeps it: a copy of the store's GameModel.
 * GameItemView tells installed games apart by this type and opens them instead of their page.
 */
package com.zalneren.controller.lemigameassistance.recycleview.model;

import com.zalneren.controller.lemigameassistance.model.CategoryModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;

import java.util.List;

public class MyGameModel extends GameModel {

    public MyGameModel(long gid, String name, String apkUrl,
            long onlineTime, String apkSize, String realSize,
            long downloadCount, List<CategoryModel> category, int playMode,
            int operationMode, int personMode, String author,
            String versionName, float star, String language,
            String packageName, String notice, String description,
            String iconUrl, List<GameModel.ImageInnerItem> images, List<GameModel.ImageInnerItem> posters) {
        super(gid, name, apkUrl,
            onlineTime, apkSize, realSize,
            downloadCount, category, playMode,
            operationMode, personMode, author,
            versionName, star, language,
            packageName, notice, description,
            iconUrl, images, posters);
    }
}
