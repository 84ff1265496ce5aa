/*
 * A progress bar tied to one package that shows the package's download or unzip progress and hides
 * itself otherwise. setData names the package, and refreshState picks the first state from
 * AppManager or ZipManager, or starts a background DownloadBarLoadTask. Each constructor registers
 * listener objects with the DownloadManager and ZipManager singletons. setStatus changes
 * visibility and the custom drawable state, which onCreateDrawableState merges in.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.mario.appmanager.AppManager;

public class DownloadUnzipHorizontalBar extends ProgressBar {

    /**
     * Each status carries the one-entry state array that is merged into the drawable state;
     * INVISIBLE reuses the download state because the bar is hidden then.
     */
    public static enum Status {
        INVISIBLE(DRAWABLE_STATE_DOWNLOAD),
        DOWNLOAD(DRAWABLE_STATE_DOWNLOAD),
        UNZIP(DRAWABLE_STATE_UNZIP);

        private final int[] drawableState;

        Status(int[] drawableState) {
            this.drawableState = drawableState;
        }

        private int[] getDrawableState() {
            return this.drawableState;
        }
    }

    private static final int[] DRAWABLE_STATE_DOWNLOAD = {
            R.attr.state_download
    };

    private static final int[] DRAWABLE_STATE_UNZIP = {
            R.attr.state_unzip
    };

    String packageName;
    private Status status;

    private final ZipManager.ZipListener zipListener = new DownloadBarZipListener(this);

    private final DownloadListener downloadListener = new DownloadBarDownloadListener(this);

    public DownloadUnzipHorizontalBar(Context context) {
        super(context);
        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
    }

    public DownloadUnzipHorizontalBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
    }

    public DownloadUnzipHorizontalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
    }

    final int calcProgressPercent(final long current, final long total){
        // Gives the percent of total, capped at 100, or 0 when total is 0. For example, 50 of 200
        // gives 25, and 300 of 200 gives 150, which is capped to 100.
        return total == 0 ? 0 : (int)(current * 100 / total) > 100 ? 100 : (int)(current * 100 / total);
    }

    void applyDownloadStatus(DownloadInfo downloadInfo) {
        // Only CREATED resets the progress and only PAUSED recomputes it from byte counts; PENDING
        // and DOWNLOADING keep the current progress. Finished, canceled, failed and deleted
        // downloads hide the bar.
        switch (downloadInfo.getStatus()) {
            case CREATED: {
                setStatus(Status.DOWNLOAD);
                setProgress(0);
                }
                break;
            case PENDING: {
                setStatus(Status.DOWNLOAD);
                }
                break;
            case PAUSED: {
                setStatus(Status.DOWNLOAD);
                setProgress(calcProgressPercent(downloadInfo.getDownloadedSize(),downloadInfo.getTotalSize()));
                }
                break;
            case DOWNLOADING: {
                setStatus(Status.DOWNLOAD);
                }
                break;
            case SUCCESS: {
                setStatus(Status.INVISIBLE);
                }
                break;
            case CANCELED: {
                setStatus(Status.INVISIBLE);
                }
                break;
            case FAILED: {
                setStatus(Status.INVISIBLE);
                }
                break;
            case DELETED: {
                setStatus(Status.INVISIBLE);
                }
                break;
        }
    }

    void applyZipStatus(ZipManager.ZipStatus zipStatus) {
        switch (zipStatus) {
            // A new unzip starts from 0. While UNZIPPING the progress is left as is, and every end
            // state hides the bar.
            case CREATE:
                setStatus(Status.UNZIP);
                setProgress(0);
                break;

            case UNZIPPING: {
                setStatus(Status.UNZIP);
                }
                break;
            case FAILED:
                setStatus(Status.INVISIBLE);
                break;
            case CANCEL_BY_USER:
                setStatus(Status.INVISIBLE);
                break;
            case SUCCESS:
                setStatus(Status.INVISIBLE);
                break;
        }
    }

    boolean isSamePackage(String packageName) {
        // An unset or empty own packageName never matches anything.
        return TextUtils.isEmpty(this.packageName) ? false : this.packageName.equals(packageName);
    }

    private void clearState() {
        // Nulling status makes the next setStatus differ from the current one, so it always
        // applies visibility and drawable state for the new package.
        packageName = null;
        status = null;
    }

    private void refreshState() {
        // Installed packages get no bar. Otherwise a known unzip status is checked before the
        // download path.
        if (AppManager.getInstance().isInstalled(packageName)) {
            setStatus(Status.INVISIBLE);
            return;
        }

        ZipManager.ZipStatus zipStatus = ZipManager.getInstance().getZipStatus(packageName);
        if (zipStatus != null) {
            applyZipStatus(zipStatus);
        }
        else {
            // The bar stays hidden while DownloadBarLoadTask runs on AsyncTaskRunner.
            setStatus(Status.INVISIBLE);
            AsyncTaskRunner.execute(new DownloadBarLoadTask(this), new Void[0]);
        }
    }

    public synchronized Status getStatus() {
        return status;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because exactly one state attribute is merged in; a null
        // status uses the download state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (status == null) {
            mergeDrawableStates(drawableState, DRAWABLE_STATE_DOWNLOAD);
        }
        else {
            mergeDrawableStates(drawableState, status.getDrawableState());
        }
        return drawableState;
    }

    public void setData(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            // Empty names are rejected as well as null.
            throw new IllegalArgumentException("progress bar packageName can not be null.");
        }
        clearState();
        this.packageName = packageName;
        refreshState();
    }

    public synchronized void setStatus(Status status) {
        // An unchanged status returns early, skipping visibility and drawable refreshes.
        if (this.status != status) {
            if (status == Status.INVISIBLE) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
            this.status = status;
            // Triggers onCreateDrawableState so the drawable picks up the new status.
            refreshDrawableState();
        }
    }
}
