/*
 * The cancel button of a download row: a click cancels the game's unzip while one runs
 * (CANCEL_UNZIP), else its download (CANCEL_DOWNLOAD), then runs the extra runnable, with which
 * the row removes itself. NetAppCancelLoadTask reads the download when the row is bound.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;

public class NetAppCancelButton extends Button implements View.OnClickListener {

    public enum Action {
        CANCEL_DOWNLOAD(R.string.download_cancel_download), CANCEL_UNZIP(R.string.download_cancel_unzip);

        final int textRes;

        Action(int text) {
            textRes = text;
        }
    }

    String packageName;
    private DownloadInfo downloadInfo;
    private Runnable extraRunnable;

    public NetAppCancelButton(Context context) {
        this(context, null);
    }

    public NetAppCancelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(GameModel game) {
        packageName = game.getPackageName();
        downloadInfo = null;
        AsyncTaskRunner.execute(new NetAppCancelLoadTask(this), new Void[0]);
    }

    public void setExtraRunnable(Runnable runnable) {
        extraRunnable = runnable;
    }

    void setAction(Action action) {
        setText(action.textRes);
    }

    void onDownloadInfoChanged(DownloadInfo info) {
        downloadInfo = info;
        setAction(isUnzipping() ? Action.CANCEL_UNZIP : Action.CANCEL_DOWNLOAD);
    }

    private boolean isUnzipping() {
        ZipManager.ZipStatus zipStatus = ZipManager.getInstance().getZipStatus(packageName);
        return zipStatus == ZipManager.ZipStatus.CREATE || zipStatus == ZipManager.ZipStatus.UNZIPPING;
    }

    /**
     * Decided on the unzip's state at the click, since an unzip may have begun since the bind.
     */
    @Override
    public void onClick(View v) {
        if (isUnzipping()) {
            ZipManager.getInstance().cancel(packageName);
        } else {
            DownloadManager.getInstance().cancel(downloadInfo);
        }
        if (extraRunnable != null) {
            extraRunnable.run();
        }
    }
}
