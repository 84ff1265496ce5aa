/*
 * A plain image view with a focus scale effect. When inflation finishes, its attribute-built
 * helper is attached as the focus listener, and after each layout the helper plays whatever
 * animation is pending.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.focus.anim.ScaleAnimHelper;

/**
 * 焦点缩放效果，按需在xml中设置
 */
public class InnerScaleImageView extends ImageView {

    private ScaleAnimHelper scaleAnimHelper;

    public InnerScaleImageView(Context context) {
        this(context, null);
    }

    /**
     * Builds the helper that both overrides below use; without XML attributes it takes its defaults.
     */
    public InnerScaleImageView(Context context, AttributeSet attrs) {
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
