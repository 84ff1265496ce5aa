/*
 * The one button of a game that walks it from install to open: INSTALL starts the download,
 * which shows DOWNLOADING while it waits, PAUSE while it runs, RESUME once paused and RETRY once
 * failed; a finished ZIP shows UNZIPPING, the install INSTALLING, and an installed game OPEN. The
 * state follows the download, unzip and install events of its package (NetAppDownloadListener,
 * NetAppZipListener, NetAppInstallListener, held here since the managers keep weak references),
 * shows as the action's text and its state_* drawable state, and decides what a click does.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.download.DownloadRequestFactory;
import com.zalneren.controller.lemigameassistance.manager.DownloadInfoCache;
import com.zalneren.controller.lemigameassistance.manager.InstallManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.PackageHelper;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.appmanager.AppManager;

import java.io.File;

public class NetAppButton extends Button {

    public enum Action {
        INSTALL(R.attr.state_install, R.string.net_button_install),
        DOWNLOADING(R.attr.state_downloading, R.string.net_button_downloading),
        PAUSE(R.attr.state_pause, R.string.net_button_pause),
        RESUME(R.attr.state_resume, R.string.net_button_resume),
        RETRY(R.attr.state_retry, R.string.net_button_retry),
        UNZIPPING(R.attr.state_unziping, R.string.net_button_unziping),
        INSTALLING(R.attr.state_installing, R.string.net_button_installing),
        OPEN(R.attr.state_open, R.string.net_button_open);

        final int[] drawableState;
        final int textRes;

        Action(int state, int text) {
            drawableState = new int[]{state};
            textRes = text;
        }
    }

    String packageName;
    DownloadInfo downloadInfo;
    Runnable clickCallback;
    private GameModel game;
    private Action action;

    private final DownloadListener downloadListener = new NetAppDownloadListener(this);
    private final ZipManager.ZipListener zipListener = new NetAppZipListener(this);
    private final InstallManager.InstallListener installListener = new NetAppInstallListener(this);

    public NetAppButton(Context context) {
        this(context, null);
    }

    public NetAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new NetAppClickListener(this));
        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
        InstallManager.getInstance().addListener(installListener);
    }

    /**
     * An installed game opens at once; any other starts at INSTALL until NetAppInfoLoadTask has
     * read its download.
     */
    public void setData(GameModel game) {
        this.game = game;
        packageName = game.getPackageName();
        downloadInfo = null;
        if (AppManager.getInstance().isInstalled(packageName)) {
            setAction(Action.OPEN);
            // Package files left from an install done while the app was not running.
            ThreadPool.execute(new NetAppCleanRunnable(this));
        } else {
            setAction(Action.INSTALL);
            AsyncTaskRunner.execute(new NetAppInfoLoadTask(this), new Void[0]);
        }
    }

    void setAction(Action action) {
        this.action = action;
        setText(action.textRes);
        refreshDrawableState();
    }

    void performAction() {
        if (action == null) {
            return;
        }
        switch (action) {
            case INSTALL:
            case RETRY:
                AsyncTaskRunner.execute(new NetAppStateTask(action, this), new Void[0]);
                break;
            case DOWNLOADING:
            case PAUSE:
            case RESUME:
                AsyncTaskRunner.execute(new NetAppLoadTask(this), new Void[0]);
                break;
            case OPEN:
                PackageHelper.launchApp(getContext(), packageName);
                break;
            default:
                // Unzipping and installing run to their end.
                break;
        }
    }

    /**
     * A finished download moves on to its unzip and install, which their own events report.
     */
    void onDownloadInfoChanged(DownloadInfo info) {
        downloadInfo = info;
        switch (info.getStatus()) {
            case CREATED:
            case PENDING:
                setAction(Action.DOWNLOADING);
                break;
            case DOWNLOADING:
                setAction(Action.PAUSE);
                break;
            case PAUSED:
                setAction(Action.RESUME);
                break;
            case FAILED:
                setAction(Action.RETRY);
                break;
            case SUCCESS:
                ZipManager.ZipStatus zipStatus = ZipManager.getInstance().getZipStatus(packageName);
                InstallManager.InstallStatus installStatus = InstallManager.getInstance().getInstallStatus(packageName);
                if (AppManager.getInstance().isInstalled(packageName)) {
                    setAction(Action.OPEN);
                } else if (zipStatus == ZipManager.ZipStatus.CREATE || zipStatus == ZipManager.ZipStatus.UNZIPPING) {
                    setAction(Action.UNZIPPING);
                } else if (installStatus != null) {
                    onInstallStatusChanged(installStatus);
                } else if (zipStatus == ZipManager.ZipStatus.FAILED) {
                    setAction(Action.RETRY);
                } else {
                    setAction(Action.INSTALL);
                }
                break;
            default:
                setAction(AppManager.getInstance().isInstalled(packageName) ? Action.OPEN : Action.INSTALL);
                break;
        }
    }

    void onZipStatusChanged(ZipManager.ZipStatus status) {
        switch (status) {
            case CREATE:
            case UNZIPPING:
                setAction(Action.UNZIPPING);
                break;
            case FAILED:
                setAction(Action.RETRY);
                break;
            default:
                setAction(Action.INSTALL);
                break;
        }
    }

    void onInstallStatusChanged(InstallManager.InstallStatus status) {
        switch (status) {
            case SUCCESS:
                setAction(Action.OPEN);
                break;
            case FAILED:
                setAction(Action.RETRY);
                break;
            default:
                setAction(Action.INSTALLING);
                break;
        }
    }

    boolean isSamePackage(String packageName) {
        return !TextUtils.isEmpty(this.packageName) && this.packageName.equals(packageName);
    }

    /**
     * A package whose file was cleaned after an earlier install is downloaded again.
     */
    void startInstall() {
        if (new File(downloadInfo.getFilePath()).exists()) {
            DownloadInfoCache.install(downloadInfo);
        } else {
            startDownload();
        }
    }

    void startUnzip() {
        if (new File(downloadInfo.getFilePath()).exists()) {
            DownloadInfoCache.unzip(downloadInfo);
        } else {
            startDownload();
        }
    }

    /**
     * A paused or failed download goes on where it stopped; otherwise a new one starts.
     */
    void startDownload() {
        if (downloadInfo != null && (downloadInfo.getStatus() == DownloadInfo.Status.PAUSED || downloadInfo.getStatus() == DownloadInfo.Status.FAILED)) {
            DownloadManager.getInstance().handleDownload(downloadInfo);
        } else {
            DownloadManager.getInstance().startDownload(DownloadRequestFactory.createRequest(game));
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Called by the super constructor, before an action is set.
        if (action != null) {
            mergeDrawableStates(drawableState, action.drawableState);
        }
        return drawableState;
    }
}
