/*
 * An async image view with a focus scale effect. The helper built from its XML attributes becomes
 * the focus listener once inflation finishes, and after every layout it is asked to play any
 * pending animation.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalneren.controller.lemigameassistance.focus.anim.ScaleAnimHelper;
import com.zalneren.mario.image.view.AsyncImageView;

/**
 * 焦点缩放效果，按需在xml中设置
 */
public class InnerScaleAsyncImageView extends AsyncImageView {

    private ScaleAnimHelper scaleAnimHelper;

    public InnerScaleAsyncImageView(Context context) {
        this(context, null);
    }

    /**
     * Creates the helper, which onFinishInflate and onLayout then dereference; the one-argument
     * constructor comes here with no attributes, so the helper takes its defaults.
     */
    public InnerScaleAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleAnimHelper = new ScaleAnimHelper(context, attrs);
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scaleAnimHelper.setupFocusListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scaleAnimHelper.playPendingAnimation(this);
    }
}
