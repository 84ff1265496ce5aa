/*
 * A ViewPager whose swiping can be switched off and which gives horizontal drags to nested
 * ViewPagers. It installs its own page-change listener at construction. Listeners passed to
 * setOnPageChangeListener afterwards are kept in pageChangeListener instead of replacing it.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CommonViewPager extends ViewPager {

    private Context context;
    ViewPager.OnPageChangeListener pageChangeListener;

    private boolean scrollEnabled = true;

    public CommonViewPager(Context context) {
        super(context);
        initialize(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Calls the superclass setter directly because this class's override only stores the
        // listener.
        super.setOnPageChangeListener(new PageChangeForwarder(this));
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        // Let nested ViewPagers consume the drag first
        if (v != this && v instanceof ViewPager) {

            // Reporting that a nested pager can scroll makes this pager leave the drag to it.
            return true;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both touch methods stops this pager from intercepting or handling
        // drags, while its children still receive touches.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollEnabled(boolean enable) {
        scrollEnabled = enable;
    }
}
