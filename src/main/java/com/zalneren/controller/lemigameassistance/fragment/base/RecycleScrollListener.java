/*
 * Clears BaseRecycleFragment's scrolling flag when the list becomes idle. This re-enables the
 * direction keys that isScrollBlocked swallowed during a page scroll.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.support.v7.widget.RecyclerView;

class RecycleScrollListener extends RecyclerView.OnScrollListener {

    final BaseRecycleFragment fragment;

    RecycleScrollListener(BaseRecycleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.resetScrolling();
        }
    }
}
