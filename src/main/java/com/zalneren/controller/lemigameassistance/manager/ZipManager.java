/*
 * Unzips downloaded ZIP game packages, which hold the game's APK and its data, on the thread pool.
 * The APK entry is written beside the ZIP as <package>.apk, where getApkPath finds it; every other
 * entry is written under the primary storage root at its own path (for example
 * Android/obb/<package>/...). Events are keyed by package name: CREATE, UNZIPPING, then SUCCESS,
 * FAILED or CANCEL_BY_USER, with progress in percent of the bytes written in between, each
 * delivered to every listener on the main thread through ZipCallbackTask.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.os.Environment;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManager {

    public enum ZipStatus {
        CREATE, UNZIPPING, SUCCESS, FAILED, CANCEL_BY_USER
    }

    public interface ZipListener {
        void onZipProgress(String packageName, int progress);

        void onZipStatus(String packageName, ZipStatus status);
    }

    /**
     * Each event is one emitter shared by all listeners; ZipCallbackTask pairs it with one
     * listener and runs emit on the main thread.
     */
    interface ZipEventEmitter {
        void emit(ZipListener listener);
    }

    private static ZipManager instance;

    /**
     * Holds the last status of each package; entries are only ever replaced, never removed, so
     * getPendingPackages sees every package unzipped since start.
     */
    private final Map<String, ZipStatus> statuses = new ConcurrentHashMap<String, ZipStatus>();

    /**
     * Holds packages with a pending cancel; doUnzip consumes a mark when it sees it, and unzip
     * clears it first so a mark left from an earlier run cannot stop a new one.
     */
    private final Set<String> canceled = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Listeners are held weakly; notifyListeners drops references whose listener has been
     * collected.
     */
    private final Set<WeakReference<ZipListener>> listeners = new HashSet<WeakReference<ZipListener>>();

    public static synchronized ZipManager getInstance() {
        if (instance == null) {
            instance = new ZipManager();
        }
        return instance;
    }

    /**
     * For example, package pkg with zip /data/dl/game.zip gives /data/dl/pkg.apk, the same path
     * doUnzip writes and install and clean read.
     */
    public static String getApkPath(String packageName, String zipPath) {
        return new File(new File(zipPath).getParentFile(), packageName + ".apk").getPath();
    }

    public void unzip(String packageName, String zipPath) {
        canceled.remove(packageName);
        // CREATE is stored and posted on the caller's thread before the worker is queued, so a
        // status query right after unzip already returns CREATE.
        notifyStatus(packageName, ZipStatus.CREATE);
        ThreadPool.execute(new UnzipTask(this, packageName, zipPath));
    }

    /**
     * Stops a running unzip after its current block.
     */
    public void cancel(String packageName) {
        // The mark is checked only between read blocks in doUnzip; one set after the last block
        // stays until the next unzip of the package clears it.
        canceled.add(packageName);
    }

    void doUnzip(String packageName, String zipPath) {
        notifyStatus(packageName, ZipStatus.UNZIPPING);
        File apk = new File(getApkPath(packageName, zipPath));
        File dataRoot = Environment.getExternalStorageDirectory();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            long total = 0;
            // The first pass sums uncompressed sizes as the base for percent; getSize is -1 when
            // unknown, so it is clamped to 0.
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
                total += Math.max(e.nextElement().getSize(), 0);
            }
            long written = 0;
            // This starts at -1 so the first block always sends a progress event.
            int percent = -1;
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                // Every entry whose name ends in .apk, in any case, is written to the one APK
                // path; other entries keep their path under the storage root.
                File target = entry.getName().toLowerCase().endsWith(".apk") ? apk : new File(dataRoot, entry.getName());
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        // remove both tests and consumes the cancel mark; the return still runs
                        // both finally blocks, closing the streams and the zip file.
                        if (canceled.remove(packageName)) {
                            notifyStatus(packageName, ZipStatus.CANCEL_BY_USER);
                            return;
                        }
                        out.write(buffer, 0, count);
                        written += count;
                        // For example, total 4000 and written 1000 give 25; the product is taken
                        // in long so large files do not overflow, and an all-unknown total reports
                        // 100.
                        int progress = total == 0 ? 100 : (int) (written * 100 / total);
                        // Progress is sent only when the whole percent changes, so a run sends
                        // about a hundred events however many blocks it reads.
                        if (progress != percent) {
                            percent = progress;
                            notifyListeners(new ZipProgressCallback(this, packageName, progress));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            notifyStatus(packageName, ZipStatus.SUCCESS);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException on any entry ends the whole unzip as FAILED.
            notifyStatus(packageName, ZipStatus.FAILED);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null for a package not unzipped since start.
     */
    public ZipStatus getZipStatus(String packageName) {
        return packageName == null ? null : statuses.get(packageName);
    }

    /**
     * Packages waiting for, in or failed at their unzip.
     */
    public Collection<String> getPendingPackages() {
        List<String> pending = new ArrayList<String>();
        for (Map.Entry<String, ZipStatus> entry : statuses.entrySet()) {
            // CANCEL_BY_USER counts as finished like SUCCESS; CREATE, UNZIPPING and FAILED stay
            // pending.
            if (entry.getValue() != ZipStatus.SUCCESS && entry.getValue() != ZipStatus.CANCEL_BY_USER) {
                pending.add(entry.getKey());
            }
        }
        return pending;
    }

    public void addListener(ZipListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<ZipListener>(listener));
        }
    }

    private void notifyStatus(String packageName, ZipStatus status) {
        // The status is stored before listeners are posted, so a listener that calls getZipStatus
        // sees at least this status.
        statuses.put(packageName, status);
        notifyListeners(new ZipStatusCallback(this, packageName, status));
    }

    private void notifyListeners(ZipEventEmitter emitter) {
        synchronized (listeners) {
            Iterator<WeakReference<ZipListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                ZipListener listener = iter.next().get();
                if (listener == null) {
                    iter.remove();
                } else {
                    ToastUtils.runOnUiThread(new ZipCallbackTask(this, emitter, listener));
                }
            }
        }
    }
}
