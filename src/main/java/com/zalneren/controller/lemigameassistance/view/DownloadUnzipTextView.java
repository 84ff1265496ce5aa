/*
 * The percentage beside a download row's bar: the package's download or unzip progress as text,
 * hidden otherwise. It follows the same states as DownloadUnzipHorizontalBar through the TextBar*
 * listeners and load task, and merges state_download or state_unzip into its drawable state, so
 * its colour list tells the two apart.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.mario.appmanager.AppManager;

/**
 * Both listeners are registered in the constructor, before any package is named, and isSamePackage
 * returns false until setData sets one. setData clears the status and runs refreshState.
 * refreshState hides the text for an installed package, applies a known unzip status, or hides the
 * text and hands the download lookup to TextBarLoadTask. Visibility and drawable state change only
 * through setStatus, and the shown number only through setProgress.
 */
public class DownloadUnzipTextView extends TextView {

    public enum Status {
        INVISIBLE(R.attr.state_download), DOWNLOAD(R.attr.state_download), UNZIP(R.attr.state_unzip);

        final int[] drawableState;

        Status(int state) {
            drawableState = new int[]{state};
        }
    }

    /**
     * Null until setData; isSamePackage then matches no package.
     */
    String packageName;
    /**
     * Null before the first setStatus and after each setData; onCreateDrawableState draws null as
     * DOWNLOAD.
     */
    private Status status;

    private final ZipManager.ZipListener zipListener = new TextBarZipListener(this);
    private final DownloadListener downloadListener = new TextBarDownloadListener(this);

    public DownloadUnzipTextView(Context context) {
        this(context, null);
    }

    public DownloadUnzipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
    }

    /**
     * 0 for a zero total and capped at 100: 3 of 4 bytes gives 300 / 4 = 75.
     */
    final int calcProgressPercent(final long current, final long total) {
        return total == 0 ? 0 : (int) Math.min(current * 100 / total, 100);
    }

    /**
     * Shown as given with no max scaling, so callers pass a percent: 75 becomes "75%".
     */
    public void setProgress(int progress) {
        setText(progress + "%");
    }

    void applyDownloadStatus(DownloadInfo downloadInfo) {
        switch (downloadInfo.getStatus()) {
            case CREATED:
                setStatus(Status.DOWNLOAD);
                setProgress(0);
                break;
            case PAUSED:
                setStatus(Status.DOWNLOAD);
                setProgress(calcProgressPercent(downloadInfo.getDownloadedSize(), downloadInfo.getTotalSize()));
                break;
            case PENDING:
            // Only the status changes; the text keeps the last percentage set.
            case DOWNLOADING:
                setStatus(Status.DOWNLOAD);
                break;
            default:
                setStatus(Status.INVISIBLE);
                break;
        }
    }

    void applyZipStatus(ZipManager.ZipStatus zipStatus) {
        switch (zipStatus) {
            case CREATE:
                setStatus(Status.UNZIP);
                setProgress(0);
                break;
            case UNZIPPING:
                setStatus(Status.UNZIP);
                break;
            default:
                setStatus(Status.INVISIBLE);
                break;
        }
    }

    boolean isSamePackage(String packageName) {
        return !TextUtils.isEmpty(this.packageName) && this.packageName.equals(packageName);
    }

    private void refreshState() {
        // An installed package never shows progress, so no further lookup is made.
        if (AppManager.getInstance().isInstalled(packageName)) {
            setStatus(Status.INVISIBLE);
            return;
        }
        ZipManager.ZipStatus zipStatus = ZipManager.getInstance().getZipStatus(packageName);
        if (zipStatus != null) {
            applyZipStatus(zipStatus);
        } else {
            setStatus(Status.INVISIBLE);
            // With no unzip known, the text stays hidden while the download is read.
            AsyncTaskRunner.execute(new TextBarLoadTask(this), new Void[0]);
        }
    }

    public void setData(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("progress text packageName can not be null.");
        }
        // setStatus skips an unchanged status, so clearing it makes the new package's first status
        // set the visibility even if it equals the old package's status.
        status = null;
        this.packageName = packageName;
        refreshState();
    }

    public void setStatus(Status status) {
        if (this.status != status) {
            // INVISIBLE keeps the text's space, so the row's layout does not shift when it hides.
            setVisibility(status == Status.INVISIBLE ? View.INVISIBLE : View.VISIBLE);
            this.status = status;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the merged status state; without it mergeDrawableStates
        // would run past the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, status == null ? Status.DOWNLOAD.drawableState : status.drawableState);
        return drawableState;
    }
}
