/*
 * Tells from a game's package URL what is downloaded: a URL whose path ends in ".zip" is a ZIP to
 * unzip, any other one an APK.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.net.Uri;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;

import java.util.Locale;

public class ContentTypeUtils {

    public static DownloadInfo.ContentType fromUrl(String url) {
        String path = Uri.parse(url).getPath();
        if (path != null && path.toLowerCase(Locale.US).endsWith(".zip")) {
            return DownloadInfo.ContentType.ZIP;
        }
        return DownloadInfo.ContentType.APP;
    }
}
