/*
 * Full-screen status overlay of a loading screen (layout tips_layout). LOADING shows the loading
 * image, FAILED the failure image with a retry button, GONE hides the overlay. A retry click shows
 * loading again and asks the refresh listener to reload, then tells the focus-lost listener (the
 * retry button is gone). When the overlay hides while it holds focus, the focus-lost listener is
 * told as well, right after, so the screen can put focus on its content.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;

public class TipsView extends FrameLayout {

    public enum TipsStatus {
        LOADING, FAILED, GONE
    }

    public interface TipsRefreshListener {
        void onRefresh();
    }

    public interface TipsFocusLostListener {
        void onFocusLost();
    }

    TipsStatus status = TipsStatus.GONE;
    View retryButton;
    TipsFocusLostListener focusLostListener;
    private TipsRefreshListener refreshListener;
    private ImageView tipsImage;

    public TipsView(Context context) {
        super(context);
        init(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tips_layout, this);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
        retryButton = findViewById(R.id.tips_refresh_button);
        retryButton.setOnClickListener(new TipsClickListener(this));
        setFocusable(true);
        setOnFocusChangeListener(new TipsFocusListener(this));
    }

    public void setStatus(TipsStatus tipsStatus) {
        boolean hadFocus = hasFocus();
        status = tipsStatus;
        if (tipsStatus == TipsStatus.GONE) {
            setVisibility(GONE);
            if (hadFocus && focusLostListener != null) {
                // Posted, so that the content shown with the tips gone is there to take focus.
                post(new Runnable() {
                    @Override
                    public void run() {
                        focusLostListener.onFocusLost();
                    }
                });
            }
            return;
        }
        boolean failed = tipsStatus == TipsStatus.FAILED;
        if (hadFocus && !failed) {
            // Focus moves off the retry button before it hides.
            requestFocus();
        }
        setVisibility(VISIBLE);
        tipsImage.setImageResource(failed ? R.drawable.tips_fail : R.drawable.tips_loading);
        retryButton.setVisibility(failed ? VISIBLE : GONE);
        if (failed && hadFocus) {
            retryButton.requestFocus();
        }
    }

    public TipsStatus getTipsStatus() {
        return status;
    }

    public void setOnRefreshListener(TipsRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnFocusLostListener(TipsFocusLostListener listener) {
        focusLostListener = listener;
    }

    void showLoading() {
        setStatus(TipsStatus.LOADING);
        post(new TipsRefreshTask(this));
    }

    void refresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
