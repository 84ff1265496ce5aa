/*
 * One row in a downloading list, showing a game's icon, name and total size, with download, cancel
 * and progress controls tied to its package name. Child views are looked up once after inflation.
 * bind fills them from a DownloadInfo and wires the buttons to listeners read from the row's tags.
 * Focus on either button goes to the tagged selection listener with the row position, and the
 * cancel button's extra action passes the row to the tagged remove listener. The position tag must
 * be set before bind, because the wiring reads it then.
 */
package com.zalneren.controller.lemigameassistance.recycleview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;
import com.zalneren.controller.lemigameassistance.recycleview.tag.ViewTags;
import com.zalneren.controller.lemigameassistance.utils.ModelConverter;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.controller.lemigameassistance.view.DownloadUnzipHorizontalBar;
import com.zalneren.controller.lemigameassistance.view.DownloadUnzipTextView;
import com.zalneren.controller.lemigameassistance.view.NetAppButton;
import com.zalneren.controller.lemigameassistance.view.NetAppCancelButton;
import com.zalneren.mario.base.utils.FileSizeUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class DownloadingItemView extends RelativeLayout {

    private AsyncImageView iconView;
    private TextView nameView;
    private TextView infoView;
    private NetAppButton downloadButton;
    private NetAppCancelButton cancelButton;
    private DownloadUnzipHorizontalBar progressBar;
    private DownloadUnzipTextView progressText;
    /**
     * Always this view, set in initViews; tags are read from it, and the remove listener receives
     * it.
     */
    View itemRoot;

    private DownloadInfo downloadInfo;

    private String packageName;

    public DownloadingItemView(Context context) {
        super(context);
    }

    public DownloadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DownloadingItemView inflate(ViewGroup container) {
        return (DownloadingItemView) ViewUtils.inflateView(container, R.layout.downloading_item_layout);
    }

    private void initViews() {
        this.itemRoot = this;
        this.iconView = (AsyncImageView) findViewById(R.id.downloading_icon);
        this.nameView = (TextView) findViewById(R.id.downloading_name);
        this.infoView = (TextView) findViewById(R.id.downloading_info);
        this.downloadButton = (NetAppButton) findViewById(R.id.downloading_manage_download_button);
        this.progressBar = (DownloadUnzipHorizontalBar) findViewById(R.id.downloading_progressbar);
        this.progressText = (DownloadUnzipTextView) findViewById(R.id.downloading_progress);
        this.cancelButton = (NetAppCancelButton) findViewById(R.id.downloading_cancel_button);
    }

    private void attachListeners() {
        // Position and listeners are read once and captured by the callbacks. After the row is
        // reused for another position or its tags change, refreshListeners must run again, or the
        // callbacks keep reporting the old values.
        final int position = ViewTags.getItemPosition(this.itemRoot);
        final OnItemSelectedListener focusListener = ViewTags.getFocusChangeListener(this.itemRoot);
        final OnItemClickListener removeListener = ViewTags.getRemoveListener(this.itemRoot);

        this.downloadButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onItemSelected(view, position, hasFocus);
                }
            }
        });
        this.cancelButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onItemSelected(view, position, hasFocus);
                }
            }
        });

        this.cancelButton.setExtraRunnable(new Runnable() {
            @Override
            public void run() {
                if (removeListener != null) {
                    removeListener.onItemClick(itemRoot, position);
                }
            }
        });
    }

    public enum FocusButton {
        NONE, DOWNLOAD, CANCEL
    }

    /**
     * Compares against each button in turn with equals; any other view, including null, gives
     * NONE.
     */
    public FocusButton focusButtonOf(View view) {
        return this.downloadButton.equals(view) ? FocusButton.DOWNLOAD : this.cancelButton.equals(view) ? FocusButton.CANCEL : FocusButton.NONE;
    }

    public void refreshListeners() {
        attachListeners();
    }

    public void bind(DownloadInfo downloadInfo) {
        // A null info leaves the row showing whatever it was last bound to, and leaves its
        // listeners unchanged.
        if (null == downloadInfo) {
            return;
        }

        this.downloadInfo = downloadInfo;
        this.packageName = downloadInfo.getPackageName();

        this.iconView.loadImage(downloadInfo.getIconUrl(), R.drawable.icon_defualt);
        this.nameView.setText(downloadInfo.getName());
        // The total size goes through FileSizeUtils.toMegabytes and gets " MB" appended before it
        // fills the game_size string.
        this.infoView.setText(getContext().getString(R.string.game_size, FileSizeUtils.toMegabytes(this.downloadInfo.getTotalSize()) + " MB"));

        this.downloadButton.setData(ModelConverter.fromDownloadInfo(downloadInfo));
        this.cancelButton.setData(ModelConverter.fromDownloadInfo(downloadInfo));

        // The progress widgets receive only the package name, so they follow progress by package
        // rather than by this DownloadInfo object.
        this.progressBar.setData(downloadInfo.getPackageName());
        this.progressText.setData(downloadInfo.getPackageName());

        attachListeners();
    }

    public void requestFocusOn(FocusButton focusButton) {
        // NONE and DOWNLOAD both fall through to the download button, so restoring focus with no
        // remembered button still lands on the row.
        if (focusButton == FocusButton.CANCEL) {
            this.cancelButton.requestFocus();
        } else {
            this.downloadButton.requestFocus();
        }
    }

    public FocusButton getFocusButton() {
        return this.downloadButton.equals(this.findFocus()) ? FocusButton.DOWNLOAD : this.cancelButton.equals(this.findFocus()) ? FocusButton.CANCEL : FocusButton.NONE;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen here, so the fields are filled only for instances created from the
        // layout; a view built by a constructor alone has null children, and bind would fail.
        initViews();
    }
}
