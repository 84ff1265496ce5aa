/*
 * URL helpers.
 */
package com.zalneren.mario.base.utils;

import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The URL's last path segment, e.g. "game.apk" for "http://host/files/game.apk?x=1". */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
