/*
 * Chooses where a game is downloaded to: its content type's folder, on the SD card while the user
 * keeps games there, when that storage has room for the package and for what it takes once
 * unpacked or installed.
 */
package com.zalneren.controller.lemigameassistance.utils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;

import java.io.File;

public class StorageChecker {

    /**
     * The folder, or an empty string when the storage has too little room.
     */
    public static String choosePath(long apkBytes, long realBytes, DownloadInfo.ContentType contentType) {
        String path = SDCardManager.getInstance().isInUse()
                ? StoragePaths.getDownloadDir() + File.separator + contentType : StoragePaths.getContentPath(contentType);
        File dir = new File(path);
        dir.mkdirs();
        return dir.getUsableSpace() >= apkBytes + realBytes ? path : "";
    }
}
