/*
 * String check plus the file helpers that take paths as strings: existence, size, creating,
 * deleting and moving files, and telling the media scanner about a new file.
 */
package com.zalneren.mario.base.utils;

import android.media.MediaScannerConnection;

import com.zalneren.mario.base.app.AppContext;

import java.io.File;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    /** Deletes the file; false when it was not there or could not be removed. */
    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /** Renames from onto to, replacing any file at to. */
    public static boolean moveFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{path}, null, null);
    }
}
