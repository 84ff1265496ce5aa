/*
 * Builds the file-system paths used for downloaded content, all rooted at AppCacheConstants values
 * except the external root, which comes from VolumeManager's last volume. Content is split into
 * one subdirectory per DownloadInfo.ContentType.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.config.AppCacheConstants;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.mario.externalmanager.manager.VolumeManager;
import com.zalneren.mario.externalmanager.model.FileEntry;

import java.io.File;

public class StoragePaths {

    public static String getBaseDir(){
        return AppCacheConstants.ROOT_DIR;
    }

    public static String getContentPath(DownloadInfo.ContentType contentType){
        // The folder name is the enum's toString, so renaming a ContentType constant moves its
        // folder.
        return AppCacheConstants.CONTENT_DIR + File.separator + contentType.toString();
    }

    public static String getApkPath(String packageName){
        // For example, package "a.b" gives CONTENT_DIR/<APP>/a.b.apk, which sits inside
        // getAppDir().
        return AppCacheConstants.CONTENT_DIR + File.separator + DownloadInfo.ContentType.APP.toString()
                + File.separator + packageName + ".apk";
    }

    public static String getDataDir() {
        return "/data";
    }

    public static String getAppDir(){
        return AppCacheConstants.CONTENT_DIR + File.separator + DownloadInfo.ContentType.APP.toString();
    }

    public static String getExternalRootDir(){
        // Returns the last volume's name as a path, or null when there is no volume or its name is
        // empty.
        FileEntry fileEntry = VolumeManager.getInstance().getLastVolume();
        if(fileEntry != null && !TextUtils.isEmpty(fileEntry.getName())){
            return fileEntry.getName();
        }
        return null;
    }

    public static String getDownloadDir() {
        // Evaluated on each call, so the path follows whichever volume is last at that moment; with
        // no volume it falls back to the base folder.
        String root = getExternalRootDir();
        return (root != null ? root : getBaseDir()) + File.separator + AppCacheConstants.APP_DIR_NAME + File.separator + "download";
    }
}
