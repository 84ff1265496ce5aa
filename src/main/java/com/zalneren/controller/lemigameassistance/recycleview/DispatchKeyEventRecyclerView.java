/*
 * RecyclerView subclass that can be inflated from XML with or without a default style; its key
 * dispatch override adds nothing and hands every event straight to RecyclerView.
 */
package com.zalneren.controller.lemigameassistance.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class DispatchKeyEventRecyclerView extends RecyclerView {

    public DispatchKeyEventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchKeyEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
