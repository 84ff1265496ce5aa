/*
 * Path string helpers.
 */
package com.zalneren.mario.base.utils;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The directory holding the file, e.g. "/a/b" for "/a/b/c.apk". */
    public static String getParentPath(String file) {
        return new File(file).getParent();
    }
}
