/*
 * Where the library puts a download whose request names no directory: a folder per resource type
 * under the external storage's download folder.
 */
package com.zalneren.mario.download.utils;

import android.os.Environment;

import com.zalneren.mario.download.rpc.DownloadConstants;

import java.io.File;
import java.util.Locale;

public class StorageUtil {

    /**
     * The default directory when it has room for size bytes, else null.
     */
    public static String getDirectory(DownloadConstants.ResourceType type, long size) {
        File dir = new File(getDefaultDirectory(type));
        dir.mkdirs();
        return dir.getUsableSpace() >= size ? dir.getPath() : null;
    }

    public static String getDefaultDirectory(DownloadConstants.ResourceType type) {
        File root = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        return new File(root, type.name().toLowerCase(Locale.US)).getPath();
    }
}
