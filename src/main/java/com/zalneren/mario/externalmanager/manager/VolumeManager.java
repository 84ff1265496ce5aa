/*
 * Keeps one shared copy of the storage volume list, loaded through VolumeUtils when the instance
 * is first created and loaded again on each mount change. The first, last, available and read-only
 * queries all answer from that cached list. Because they lock the same instance monitor as reload,
 * a reader never sees a list that is only half replaced. getDefaultVolume alone asks VolumeUtils
 * directly and ignores the cache.
 */
package com.zalneren.mario.externalmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.zalneren.mario.externalmanager.model.FileEntry;
import com.zalneren.mario.externalmanager.utils.VolumeUtils;

import java.util.List;

public class VolumeManager {
    private static VolumeManager instance;
    private List<FileEntry> volumes;

    /**
     * Loads the volume list at construction, so the first getInstance call already pays for one
     * load.
     */
    private VolumeManager() {
        reload();
    }

    /**
     * Synchronized on the class, so two first callers still create only one instance and load the
     * volumes only once.
     */
    public synchronized static VolumeManager getInstance() {
        if (instance == null) {
            instance = new VolumeManager();
        }
        return instance;
    }

    private synchronized void reload() {
        volumes = VolumeUtils.loadVolumes();
    }

    /**
     * The intent is ignored. Any mount event with a non-null context reloads the whole list, and a
     * null context leaves the old list in place.
     */
    public void onMountChanged(Context context, Intent intent) {
        if (context != null) {
            reload();
        }
    }

    public synchronized FileEntry getFirstVolume() {
        return VolumeUtils.firstVolume(volumes);
    }

    public synchronized FileEntry getLastVolume() {
        return VolumeUtils.lastVolume(volumes);
    }

    public FileEntry getDefaultVolume() {
        return VolumeUtils.defaultVolume();
    }

    public synchronized boolean isAvailable() {
        return VolumeUtils.isAvailable(volumes);
    }

    public synchronized boolean isReadOnly() {
        return VolumeUtils.isReadOnly(volumes);
    }
}
