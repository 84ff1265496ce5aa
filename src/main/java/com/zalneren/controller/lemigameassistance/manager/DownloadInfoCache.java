/*
 * Carries each finished game download on to its install: an APK goes to InstallManager, a ZIP
 * first through ZipManager and then, unzipped, to InstallManager with the APK it held. It keeps the
 * latest DownloadInfo of each package, hears DownloadManager, ZipManager and InstallManager through
 * DownloadStatusListener, ZipDownloadStatusListener and InstallStatusListener, tells the user how
 * an install ended and, once a game is installed, deletes its package files through CleanPackageTask.
 * The app creates it at start.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoCache {

    private static DownloadInfoCache instance;

    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<String, DownloadInfo>();

    private final DownloadListener downloadListener = new DownloadStatusListener(this);

    private final ZipManager.ZipListener zipListener = new ZipDownloadStatusListener(this);

    private final InstallManager.InstallListener installListener = new InstallStatusListener(this);

    public static synchronized DownloadInfoCache getInstance() {
        if (instance == null) {
            instance = new DownloadInfoCache();
        }
        return instance;
    }

    private DownloadInfoCache() {
        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
        InstallManager.getInstance().addListener(installListener);
    }

    public void put(String packageName, DownloadInfo info) {
        if (packageName != null && info != null) {
            infos.put(packageName, info);
        }
    }

    /**
     * The cached record, else the one DownloadManager holds.
     */
    public DownloadInfo getDownloadInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        DownloadInfo info = infos.get(packageName);
        return info != null ? info : DownloadManager.getInstance().getDownloadInfo(packageName);
    }

    /**
     * Game downloads, APK or ZIP, go on to an install; the app's own update does not.
     */
    public boolean isManaged(DownloadInfo info) {
        return info != null && (info.getContentType() == DownloadInfo.ContentType.APP
                || info.getContentType() == DownloadInfo.ContentType.ZIP);
    }

    public static void install(DownloadInfo info) {
        String apkPath = info.getContentType() == DownloadInfo.ContentType.ZIP
                ? ZipManager.getApkPath(info.getPackageName(), info.getFilePath()) : info.getFilePath();
        InstallManager.getInstance().install(info.getPackageName(), apkPath);
    }

    public static void unzip(DownloadInfo info) {
        ZipManager.getInstance().unzip(info.getPackageName(), info.getFilePath());
    }

    void onDownloadSuccess(String id, DownloadInfo info) {
        put(info.getPackageName(), info);
    }

    void onPaused(DownloadInfo info) {
        put(info.getPackageName(), info);
    }

    void onDownloadFailed(DownloadInfo info) {
        put(info.getPackageName(), info);
    }

    void onUnzipFailed(DownloadInfo info) {
        put(info.getPackageName(), info);
    }

    void onCanceled(DownloadInfo info) {
        infos.remove(info.getPackageName());
    }

    void onInstalled(String packageName) {
        infos.remove(packageName);
    }

    /**
     * Shows in a toast whether the game installed.
     */
    void onInstallResult(String packageName, boolean success) {
        ToastUtils.showToast(success ? R.string.notify_install_sucess : R.string.notify_install_failed);
    }

    void cleanPackage(String packageName) {
        ThreadPool.execute(new CleanPackageTask(this, packageName));
    }
}
