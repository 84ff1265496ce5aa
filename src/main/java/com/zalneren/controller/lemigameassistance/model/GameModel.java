/*
 * Serializable game entry as the store sends it; which fields are filled depends on the option
 * fields of the request. MyGameModel extends it, so it has a constructor taking every field
 * besides the no-arg one Gson uses.
 */
package com.zalneren.controller.lemigameassistance.model;

import java.io.Serializable;
import java.util.List;

public class GameModel implements Serializable {

    private long gid;

    private String name;

    /**
     * The game's package, an APK or a ZIP holding data and an APK.
     */
    private String apkUrl;

    private long onlineTime;

    /**
     * Package size in MB as numeric text, for example "35.2"; realSize is the unpacked
     * size in the same unit.
     */
    private String apkSize;

    private String realSize;

    private long downloadCount;

    private List<CategoryModel> category;

    /**
     * 2 is an online game, any other value a single-player one.
     */
    private int playMode;

    /**
     * Bit mask of the controls the game takes: 1 joystick, 2 control panel, 4 mouse.
     */
    private int operationMode;

    /**
     * 2 is a two-player game, 3 a game for more players.
     */
    private int personMode;

    private String author;

    private String versionName;

    private float star;

    private String language;

    private String packageName;

    private String notice;

    private String description;

    private String iconUrl;

    private List<ImageInnerItem> images;

    private List<ImageInnerItem> posters;

    public GameModel() {
    }

    public GameModel(long gid, String name, String apkUrl,
            long onlineTime, String apkSize, String realSize,
            long downloadCount, List<CategoryModel> category, int playMode,
            int operationMode, int personMode, String author,
            String versionName, float star, String language,
            String packageName, String notice, String description,
            String iconUrl, List<ImageInnerItem> images, List<ImageInnerItem> posters) {
        this.gid = gid;
        this.name = name;
        this.apkUrl = apkUrl;
        this.onlineTime = onlineTime;
        this.apkSize = apkSize;
        this.realSize = realSize;
        this.downloadCount = downloadCount;
        this.category = category;
        this.playMode = playMode;
        this.operationMode = operationMode;
        this.personMode = personMode;
        this.author = author;
        this.versionName = versionName;
        this.star = star;
        this.language = language;
        this.packageName = packageName;
        this.notice = notice;
        this.description = description;
        this.iconUrl = iconUrl;
        this.images = images;
        this.posters = posters;
    }

    /**
     * @return gid
     */
    public long getGid() {
        return gid;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return apkUrl
     */
    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * @return onlineTime
     */
    public long getOnlineTime() {
        return onlineTime;
    }

    /**
     * @return apkSize
     */
    public String getApkSize() {
        return apkSize;
    }

    /**
     * @return realSize
     */
    public String getRealSize() {
        return realSize;
    }

    /**
     * @return downloadCount
     */
    public long getDownloadCount() {
        return downloadCount;
    }

    /**
     * @return category
     */
    public List<CategoryModel> getCategory() {
        return category;
    }

    /**
     * @return playMode
     */
    public int getPlayMode() {
        return playMode;
    }

    /**
     * @return operationMode
     */
    public int getOperationMode() {
        return operationMode;
    }

    /**
     * @return personMode
     */
    public int getPersonMode() {
        return personMode;
    }

    /**
     * @return author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @return versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * @return star
     */
    public float getStar() {
        return star;
    }

    /**
     * @return language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return notice
     */
    public String getNotice() {
        return notice;
    }

    /**
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return images
     */
    public List<ImageInnerItem> getImages() {
        return images;
    }

    /**
     * @return posters
     */
    public List<ImageInnerItem> getPosters() {
        return posters;
    }

    /**
     * One image (screenshot or poster) of a game, a subject or the startup screen.
     */
    public static class ImageInnerItem implements Serializable {

        private String url;

        /**
         * @return url
         */
        public String getUrl() {
            return url;
        }
    }
}
