/*
 * Finds the storage volumes the app can use. Each volume's app directory from
 * Context.getExternalFilesDirs is cut back to the volume root; the primary volume comes first and
 * a removable card, when present, last. The list helpers accept a null or empty list.
 */
package com.zalneren.mario.externalmanager.utils;

import android.content.Context;
import android.os.Environment;

import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.externalmanager.model.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VolumeUtils {

    public static List<FileEntry> loadVolumes() {
        List<FileEntry> volumes = new ArrayList<FileEntry>();
        Context context = AppContext.getContext();
        File[] dirs = context == null ? null : context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // A volume that is not mounted has a null entry.
                if (dir != null) {
                    String path = dir.getAbsolutePath();
                    int end = path.indexOf("/Android/");
                    String root = end > 0 ? path.substring(0, end) : path;
                    volumes.add(new FileEntry(root, Environment.getExternalStorageState(dir)));
                }
            }
        }
        return volumes;
    }

    public static FileEntry firstVolume(List<FileEntry> volumes) {
        return volumes == null || volumes.isEmpty() ? null : volumes.get(0);
    }

    public static FileEntry lastVolume(List<FileEntry> volumes) {
        return volumes == null || volumes.isEmpty() ? null : volumes.get(volumes.size() - 1);
    }

    public static FileEntry defaultVolume() {
        return new FileEntry(Environment.getExternalStorageDirectory().getAbsolutePath(),
                Environment.getExternalStorageState());
    }

    /**
     * True when the last volume, where downloads go, is mounted.
     */
    public static boolean isAvailable(List<FileEntry> volumes) {
        FileEntry volume = lastVolume(volumes);
        return volume != null && (Environment.MEDIA_MOUNTED.equals(volume.getState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState()));
    }

    public static boolean isReadOnly(List<FileEntry> volumes) {
        FileEntry volume = lastVolume(volumes);
        return volume != null && Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState());
    }
}
