/*
 * The round progress bar beside a game's download button: a ring (RoundProgressBar attributes)
 * whose arc and percentage show the package's download or unzip progress, hidden otherwise. Like
 * DownloadUnzipHorizontalBar, setData names the package, refreshState picks the first state from
 * AppManager or ZipManager or starts a RoundBarLoadTask, and the RoundBar* listeners follow the
 * DownloadManager and ZipManager events. The status is merged into the drawable state, so the
 * colour lists tell download (state_download) and unzip (state_unzip) apart.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadListener;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.mario.appmanager.AppManager;

/**
 * Both listeners are registered with the shared download and zip managers in the constructor,
 * before any package is named, and isSamePackage returns false until setData sets one. setData
 * clears the status and calls refreshState. refreshState hides the bar for an installed package,
 * applies a known unzip status, or hides the bar and hands the download lookup to
 * RoundBarLoadTask. setStatus changes visibility and drawable state, and setProgress stores the
 * value for onDraw; each ends in a redraw, so onDraw always paints the latest status and progress.
 */
public class DownloadUnzipRoundBar extends View {

    /**
     * INVISIBLE carries state_download, so only UNZIP makes the colour lists pick their
     * state_unzip entries.
     */
    public enum Status {
        INVISIBLE(R.attr.state_download), DOWNLOAD(R.attr.state_download), UNZIP(R.attr.state_unzip);

        /**
         * A one-element array, so onCreateDrawableState can merge it into the single slot it
         * reserves.
         */
        final int[] drawableState;

        Status(int state) {
            drawableState = new int[]{state};
        }
    }

    /**
     * Value of the style attribute that fills the progress sector instead of stroking the ring.
     */
    private static final int STYLE_FILL = 1;

    String packageName;
    /**
     * Null before the first setStatus and after each setData; onCreateDrawableState draws null as
     * DOWNLOAD.
     */
    private Status status;
    /**
     * Held in units of max, not as a percent: with max 60, progress 30 draws 50%. Callers pass
     * calcProgressPercent results (0 to 100), which match the default max of 100.
     */
    private int progress;
    /**
     * From the max attribute, 100 when unset; zero or less makes onDraw show 0%.
     */
    private final int max;
    private final ColorStateList roundColor;
    private final ColorStateList roundProgressColor;
    private final ColorStateList textColor;
    /**
     * Ring stroke width in pixels, 5 when unset; onDraw takes half of it off the radius so the
     * stroke stays inside the view.
     */
    private final float roundWidth;
    private final float textSize;
    private final boolean textIsDisplayable;
    private final int style;
    /**
     * One paint is shared by every shape, so onDraw sets the width, style and colour again before
     * each one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final ZipManager.ZipListener zipListener = new RoundBarZipListener(this);
    private final DownloadListener downloadListener = new RoundBarDownloadListener(this);

    public DownloadUnzipRoundBar(Context context) {
        this(context, null);
    }

    public DownloadUnzipRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = colorsOf(a, R.styleable.RoundProgressBar_roundColor, Color.DKGRAY);
        roundProgressColor = colorsOf(a, R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = colorsOf(a, R.styleable.RoundProgressBar_textColor, Color.WHITE);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, 0);
        // All attributes are read before recycle, since the TypedArray must not be used
        // afterwards.
        a.recycle();

        DownloadManager.getInstance().addListener(downloadListener);
        ZipManager.getInstance().addListener(zipListener);
    }

    private static ColorStateList colorsOf(TypedArray a, int index, int defaultColor) {
        // getColorStateList returns null for an absent attribute, so the default becomes a
        // one-colour list that gives the same colour in every state.
        ColorStateList colors = a.getColorStateList(index);
        return colors != null ? colors : ColorStateList.valueOf(defaultColor);
    }

    /**
     * An integer percent, 0 for a zero total instead of dividing by zero, and capped at 100: 512
     * of 2048 bytes gives 51200 / 2048 = 25.
     */
    final int calcProgressPercent(final long current, final long total) {
        return total == 0 ? 0 : (int) Math.min(current * 100 / total, 100);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    void applyDownloadStatus(DownloadInfo downloadInfo) {
        // As on the horizontal bar: CREATED starts from 0, PAUSED shows the bytes so far, and
        // ended downloads hide the bar.
        switch (downloadInfo.getStatus()) {
            case CREATED:
                setStatus(Status.DOWNLOAD);
                setProgress(0);
                break;
            case PAUSED:
                setStatus(Status.DOWNLOAD);
                setProgress(calcProgressPercent(downloadInfo.getDownloadedSize(), downloadInfo.getTotalSize()));
                break;
            // Only the status changes here; the progress value already held is kept.
            case PENDING:
            case DOWNLOADING:
                setStatus(Status.DOWNLOAD);
                break;
            // Any other download status, such as SUCCESS or FAILED, hides the bar.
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
            // Any unzip status other than CREATE or UNZIPPING, such as FAILED, hides the bar.
            default:
                setStatus(Status.INVISIBLE);
                break;
        }
    }

    boolean isSamePackage(String packageName) {
        return !TextUtils.isEmpty(this.packageName) && this.packageName.equals(packageName);
    }

    private void refreshState() {
        // An installed package never shows progress, so no unzip or download lookup is made.
        if (AppManager.getInstance().isInstalled(packageName)) {
            setStatus(Status.INVISIBLE);
            return;
        }
        ZipManager.ZipStatus zipStatus = ZipManager.getInstance().getZipStatus(packageName);
        if (zipStatus != null) {
            applyZipStatus(zipStatus);
        } else {
            // With no unzip known for the package, the bar stays hidden until the download state
            // has been read.
            setStatus(Status.INVISIBLE);
            AsyncTaskRunner.execute(new RoundBarLoadTask(this), new Void[0]);
        }
    }

    public void setData(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("progress bar packageName can not be null.");
        }
        // A null status makes the next setStatus apply in full for the new package.
        status = null;
        this.packageName = packageName;
        refreshState();
    }

    public void setStatus(Status status) {
        if (this.status != status) {
            // INVISIBLE keeps the bar's space in the layout, so the row does not shift when it
            // hides.
            setVisibility(status == Status.INVISIBLE ? View.INVISIBLE : View.VISIBLE);
            this.status = status;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot is what mergeDrawableStates fills; without it the merge would run past
        // the array's end.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, status == null ? Status.DOWNLOAD.drawableState : status.drawableState);
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A colour state list does not redraw on its own, so the view redraws to pick the colours
        // for the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] state = getDrawableState();
        // Sized from the shorter side: a 100 by 60 view gives centre 30 and, with width 5, radius
        // 27.5, so the circle sits at (30, 30).
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - roundWidth / 2;
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(roundColor.getColorForState(state, roundColor.getDefaultColor()));
        canvas.drawCircle(center, center, radius, paint);

        // With progress 45 and max 100 this gives 45%, and the arc sweeps 360 * 45 / 100 = 162
        // degrees clockwise from the top (-90).
        int percent = max <= 0 ? 0 : Math.min(progress * 100 / max, 100);
        oval.set(center - radius, center - radius, center + radius, center + radius);
        paint.setColor(roundProgressColor.getColorForState(state, roundProgressColor.getDefaultColor()));
        // In fill style, FILL_AND_STROKE together with useCenter draws a pie sector; otherwise the
        // arc follows the ring with the same stroke width.
        if (style == STYLE_FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        canvas.drawArc(oval, -90, 360f * percent / 100, style == STYLE_FILL, paint);

        if (textIsDisplayable) {
            String text = percent + "%";
            // Stroke width and style are reset so the text is not outlined at the ring's width;
            // adding textSize / 3 to the baseline roughly centres the digits vertically.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setColor(textColor.getColorForState(state, textColor.getDefaultColor()));
            canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 3, paint);
        }
    }
}
