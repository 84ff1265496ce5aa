/*
 * Frees the space that downloaded game packages hold once they are no longer needed.
 * clean(packageName) deletes one package's downloaded APK or ZIP, and the APK unpacked from a ZIP,
 * and returns the bytes freed. startClean, which the settings' clean switch runs, does that on a
 * worker for every finished download whose game is installed (CleanCompleteTask), then gives the
 * bytes freed to each CleanListener and to a toast (CleanResultListener) on the main thread.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.download.DownloadQuery;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CleanManager {

    enum CleanState {
        IDLE, CLEANING, DONE
    }

    public interface CleanListener {
        void onCleanResult(long cleanSize);
    }

    interface CleanEventEmitter {
        void onCleanStateRequested(CleanListener listener);
    }

    private static CleanManager instance;

    volatile CleanState cleanState = CleanState.IDLE;

    volatile long cleanedSize;

    private final Set<WeakReference<CleanListener>> listeners = new HashSet<WeakReference<CleanListener>>();

    private final CleanEventEmitter stateEmitter = new CleanStateNotifier(this);

    private final CleanListener resultListener = new CleanResultListener(this);

    public static synchronized CleanManager getInstance() {
        if (instance == null) {
            instance = new CleanManager();
        }
        return instance;
    }

    public void addListener(CleanListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<CleanListener>(listener));
        }
    }

    /**
     * Starts a full clean unless one is running.
     */
    public synchronized void startClean() {
        if (cleanState != CleanState.CLEANING) {
            cleanState = CleanState.CLEANING;
            ThreadPool.execute(new CleanCompleteTask(this));
        }
    }

    void performClean() {
        long size = 0;
        List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(
                DownloadQuery.newBuilder().setStatuses(DownloadInfo.Status.SUCCESS).toQuery());
        if (downloads != null) {
            for (DownloadInfo info : downloads) {
                if (AppManager.getInstance().isInstalled(info.getPackageName())) {
                    size += clean(info);
                }
            }
        }
        cleanedSize = size;
        synchronized (listeners) {
            Iterator<WeakReference<CleanListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                CleanListener listener = iter.next().get();
                if (listener == null) {
                    iter.remove();
                } else {
                    ToastUtils.runOnUiThread(new NotifyCleanStateTask(this, stateEmitter, listener));
                }
            }
        }
        ToastUtils.runOnUiThread(new NotifyCleanStateTask(this, stateEmitter, resultListener));
    }

    /**
     * Deletes the package files of one game; returns the bytes freed.
     */
    public long clean(String packageName) {
        return clean(DownloadInfoCache.getInstance().getDownloadInfo(packageName));
    }

    private long clean(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getFilePath())) {
            return 0;
        }
        long size = delete(info.getFilePath());
        if (info.getContentType() == DownloadInfo.ContentType.ZIP) {
            size += delete(ZipManager.getApkPath(info.getPackageName(), info.getFilePath()));
        }
        return size;
    }

    private static long delete(String path) {
        File file = new File(path);
        long length = file.length();
        return file.delete() ? length : 0;
    }
}
