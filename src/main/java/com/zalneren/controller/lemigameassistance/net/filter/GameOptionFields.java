/*
 * The game fields a store request asks for, as the comma list that the store's fields parameter
 * takes: ALL for a game's page and the installed-games cache, CATEGORY_LITE for game tiles,
 * RECOMMEND_LITE for the recommend screen's posters.
 */
package com.zalneren.controller.lemigameassistance.net.filter;

public enum GameOptionFields {
    ALL("gid,name,apkUrl,onlineTime,apkSize,realSize,downloadCount,category,playMode,operationMode,"
            + "personMode,author,versionName,star,language,packageName,notice,description,iconUrl,images,posters"),
    CATEGORY_LITE("gid,name,packageName,iconUrl,downloadCount,operationMode"),
    RECOMMEND_LITE("gid,name,packageName,iconUrl,posters");

    private final String optionFields;

    GameOptionFields(String optionFields) {
        this.optionFields = optionFields;
    }

    public String getOptionFields() {
        return optionFields;
    }
}
