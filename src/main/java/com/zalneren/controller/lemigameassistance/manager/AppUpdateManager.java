/*
 * Checks for a newer app build, offers it in a dialog and installs the downloaded APK.
 * checkVersion runs requestVersion on ThreadPool through CheckUpdateTask, which reports the result
 * and posts a dialog task to the UI thread; the dialog's listener then calls startDownload. The
 * singleton registers UpdateDownloadListener with DownloadManager once, and that listener calls
 * installApk when the download finishes. Both dialog tasks share the dialog field, so a new dialog
 * first dismisses the old one.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.download.DownloadRequestFactory;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.SystemUtil;
import com.zalneren.mario.base.utils.ToastUtils;

import java.util.Arrays;

public class AppUpdateManager {

    private static AppUpdateManager instance;
    private DownloadListener downloadListener;
    /**
     * Package-private so the dialog tasks can dismiss and replace it; at most one update dialog is
     * kept here.
     */
    NoTitleDialog dialog;

    private AppUpdateManager() {
        // Registered in the private constructor, which the singleton getter runs only once, so
        // this manager adds a single listener.
        downloadListener = new UpdateDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    void startDownload(CheckVersionModel model) {
        DownloadManager.getInstance().startDownload(DownloadRequestFactory.createRequest(model));
    }

    void installApk(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        // Installs nothing unless the archive is this app's own package and carries the same
        // signatures.
        if (!isSignedLikeInstalledApp(apkPath)) {
            return;
        }
        AppManager.getInstance().install(apkPath);
    }

    private boolean isSignedLikeInstalledApp(String apkPath) {
        try {
            Context appContext = AppContext.get();
            PackageManager pm = appContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // An archive with no signatures is rejected here, because Arrays.equals would
            // otherwise treat two empty arrays as a match.
            if (archive == null || installed == null
                    || !appContext.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            // Compares the signature arrays element by element, so both count and order must
            // match; a null installed array never matches.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be looked up, the signatures cannot be compared and
            // the APK is not installed.
            return false;
        }
    }

    private int getMaxVersionCode(boolean force) {
        int localMax = 0;
        // With force, the stored latest code is ignored, so the server is asked relative to the
        // installed build alone.
        if (!force) {
            localMax = AppPrefs.getLatestVersionCode();
        }
        int installed = SystemUtil.getVersionCode(AppContext.get());
        // Example: installed 12 and stored 15 sends 15, or 12 when forced; a stored 0 sends the
        // installed code.
        return installed > localMax ? installed : localMax;
    }

    private boolean hasApkUrl(CheckVersionModel model) {
        return model != null && !TextUtils.isEmpty(model.getApkUrl());
    }

    public CheckVersionModel requestVersion(boolean force) {
        int localMax = getMaxVersionCode(force);
        CheckVersionModel model = GameListApi.checkVersion(localMax);

        // An update is signalled only by a non-empty APK URL. The AppPrefs flag is rewritten on
        // every call, so a null or URL-less reply clears it.
        if (hasApkUrl(model)) {
            AppPrefs.setHasNewVersion(true);
            return model;
        } else {
            AppPrefs.setHasNewVersion(false);
            return null;
        }
    }

    public void checkVersion(Context context, UpdateCallback callback, boolean force) {
        // Returns at once; the network check, the callbacks and the dialog all follow from the
        // worker.
        ThreadPool.execute(new CheckUpdateTask(this, force, callback, context));
    }

    public void showUpdateDialog(Context context, CheckVersionModel model) {
        ToastUtils.runOnUiThread(new ShowUpdateDialogTask(this, context, model));
    }

    public void showUpdateDialogWithCallbacks(Context context, CheckVersionModel model, Runnable onConfirm, Runnable onCancel) {
        ToastUtils.runOnUiThread(new ShowUpdateDialogWithCallbacksTask(this, context, model, onConfirm, onCancel));
    }

    public interface UpdateCallback {
        void onUpdateSkipped();

        void onUpdateAccepted(CheckVersionModel model);
    }
}
