/*
 * Version-check response carrying an APK URL, an integer version code and a change note, on top of
 * the BaseErrorModel fields. All three are read-only here.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;

public class CheckVersionModel extends BaseErrorModel implements Serializable {

    private String apkUrl;

    private int versionCode;

    private String changeNote;

    /**
     * @return apkUrl
     */
    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * @return changeNote
     */
    public String getChangeNote() {
        return changeNote;
    }

    /**
     * @return versionCode
     */
    public int getVersionCode() {
        return versionCode;
    }

}
