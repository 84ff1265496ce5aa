/*
 * Builds DownloadRequest objects for two kinds of download: the app's own upgrade package from a
 * CheckVersionModel, and a game package from a GameModel. Both paths fill a
 * DownloadRequest.Builder with a resume key, speed-up and error flags, the URL and a content type,
 * then ask for a storage directory. A request is built only when that directory is non-empty, so
 * callers must expect null from either method.
 */
package com.zalneren.controller.lemigameassistance.download;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.utils.ContentTypeUtils;
import com.zalneren.controller.lemigameassistance.utils.StorageChecker;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;
import com.zalneren.mario.base.utils.FileSizeUtils;

/**
 * 生成DownloadRequest
 */
public class DownloadRequestFactory {

    /**
     * Returns null when the model is null, its APK URL is empty, or StoragePaths has no directory
     * for UPGRADE content.
     */
    public static DownloadRequest createRequest(CheckVersionModel checkVersionModel) {
        DownloadRequest request = null;
        if (checkVersionModel != null && !TextUtils.isEmpty(checkVersionModel.getApkUrl())) {
            String url = checkVersionModel.getApkUrl();
            // A fixed resume key and the fixed file name GameMaster.apk mean every upgrade
            // download shares one resume identity and one target file.
            String keyForResume = "GameMaster";
            boolean speedUp = true;
            boolean activeError = false;
            DownloadInfo.ContentType contentType = DownloadInfo.ContentType.UPGRADE;

            DownloadRequest.Builder builder = DownloadRequest.newBuilder();
            builder.setKeyForResume(keyForResume);
            builder.setSpeedUp(speedUp);
            builder.setActiveError(activeError);
            builder.setUrl(url);
            builder.setContentType(contentType);

            String downloadPath = StoragePaths.getContentPath(contentType);
            if (!TextUtils.isEmpty(downloadPath)) {
                builder.setDownloadPath(downloadPath);
                builder.setFileName("GameMaster.apk");
                request = builder.build();
            }
        }
        return request;
    }


    /**
     * Needs both a package name and an APK URL. Size strings are optional and default to 0;
     * non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public static DownloadRequest createRequest(GameModel gameModel) {
        DownloadRequest request = null;
        if (gameModel != null && !TextUtils.isEmpty(gameModel.getPackageName()) && !TextUtils.isEmpty(gameModel.getApkUrl())) {
            float apkSize = 0;
            float realSize = 0;
            if (!TextUtils.isEmpty(gameModel.getApkSize())) {
                apkSize = Float.parseFloat(gameModel.getApkSize());
            }
            if (!TextUtils.isEmpty(gameModel.getRealSize())) {
                realSize = Float.parseFloat(gameModel.getRealSize());
            }
            // The content type comes from the URL and decides both the storage choice and the file
            // extension below.
            DownloadInfo.ContentType contentType = ContentTypeUtils.fromUrl(gameModel.getApkUrl());
            String url = gameModel.getApkUrl();
            // Using the package name as the resume key makes two requests for the same game map to
            // the same resumable download.
            String keyForResume = gameModel.getPackageName();
            boolean speedUp = true;
            boolean activeError = true;
            DownloadRequest.Builder builder = DownloadRequest.newBuilder();
            builder.setKeyForResume(keyForResume);
            builder.setSpeedUp(speedUp);
            builder.setActiveError(activeError);
            builder.setUrl(url);
            builder.setContentType(contentType);
            builder.setIconUrl(gameModel.getIconUrl());
            builder.setTitle(gameModel.getName());

            // Both sizes are converted to bytes before StorageChecker picks a directory; an empty
            // result means no storage fits, and the method returns null.
            String downloadPath = StorageChecker.choosePath(FileSizeUtils.toBytes(apkSize), FileSizeUtils.toBytes(realSize), contentType);
            if (!TextUtils.isEmpty(downloadPath)) {
                builder.setDownloadPath(downloadPath);
                // Only APP gets a .apk name and ZIP a .zip name; any other content type is built
                // without a file name set here.
                if (contentType == DownloadInfo.ContentType.APP) {
                    builder.setFileName(gameModel.getPackageName() + ".apk");
                } else if (contentType == DownloadInfo.ContentType.ZIP) {
                    builder.setFileName(gameModel.getPackageName() + ".zip");
                }
                request = builder.build();
            }
        }
        return request;
    }


}
