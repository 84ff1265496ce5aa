/*
 * Lets the user keep games on an external SD card, as the settings' SD card switch asks. The card
 * is supported when a writable volume besides the primary one is mounted. start copies the content
 * downloaded so far to the card's download folder on a worker (CopyCallback) and then turns card
 * use on; stop asks first in a dialog (SdCardStopDialogTask) and turns it off on confirmation, as
 * the card's removal does. The choice is kept in preferences, and each change reaches every
 * SDCardListener on the main thread.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.config.AppCacheConstants;
import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.ToastUtils;
import com.zalneren.mario.externalmanager.manager.MountNotifier;
import com.zalneren.mario.externalmanager.manager.VolumeManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SDCardManager implements MountNotifier.MountListener {

    public enum SDCardSupportStatus {
        NOT_SUPPORT, SUPPORT
    }

    public interface SDCardListener {
        void onSdCardMounted();

        void onSdCardUnmounted();
    }

    interface TaskCallback {
        void onTask(SDCardListener listener);
    }

    interface CopyCallback {
        void onCopySucceeded(Context context);

        void onCopyFailed(Context context);
    }

    private static final String PREFS_NAME = "sdcard_prefs";

    private static final String KEY_IN_USE = "in_use";

    private static SDCardManager instance;

    volatile boolean initialized;

    TitledDialog stopDialog;

    private volatile boolean inUse;

    private final Set<WeakReference<SDCardListener>> listeners = new HashSet<WeakReference<SDCardListener>>();

    private final TaskCallback stateCallback = new SdCardStateDispatcher(this);

    private final CopyCallback copyCallback = new SdCardCallbackAdapter(this);

    public static synchronized SDCardManager getInstance() {
        if (instance == null) {
            instance = new SDCardManager();
            ThreadPool.execute(new SdCardInitTask(instance));
        }
        return instance;
    }

    void init() {
        MountNotifier.getInstance().addListener(this);
        inUse = prefs().getBoolean(KEY_IN_USE, false) && getSupportStatus() == SDCardSupportStatus.SUPPORT;
    }

    public SDCardSupportStatus getSupportStatus() {
        VolumeManager volumes = VolumeManager.getInstance();
        return volumes.getLastVolume() != volumes.getFirstVolume() && volumes.isAvailable() && !volumes.isReadOnly()
                ? SDCardSupportStatus.SUPPORT : SDCardSupportStatus.NOT_SUPPORT;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void addListener(SDCardListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<SDCardListener>(listener));
        }
    }

    public void start(final Context context) {
        ThreadPool.execute(() -> {
            try {
                copy(new File(AppCacheConstants.CONTENT_DIR), new File(StoragePaths.getDownloadDir()));
                copyCallback.onCopySucceeded(context);
            } catch (IOException e) {
                e.printStackTrace();
                copyCallback.onCopyFailed(context);
            }
        });
    }

    public void stop(Context context) {
        ToastUtils.runOnUiThread(new SdCardStopDialogTask(this, context));
    }

    void completeCopy(Context context) {
        setInUse(true);
        ToastUtils.showToast(R.string.sdcard_using_sucess);
    }

    void setInUse(boolean use) {
        inUse = use;
        prefs().edit().putBoolean(KEY_IN_USE, use).apply();
        synchronized (listeners) {
            Iterator<WeakReference<SDCardListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                SDCardListener listener = iter.next().get();
                if (listener == null) {
                    iter.remove();
                } else {
                    ToastUtils.runOnUiThread(new SdCardCallbackRunnable(this, stateCallback, listener));
                }
            }
        }
    }

    /**
     * Runs on the main thread after VolumeManager has reloaded; a card that is gone ends its use.
     */
    @Override
    public void onMount(Context context, Intent intent) {
        if (inUse && getSupportStatus() == SDCardSupportStatus.NOT_SUPPORT) {
            setInUse(false);
        }
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            for (File child : children == null ? new File[0] : children) {
                copy(child, new File(to, child.getName()));
            }
        } else if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
