/*
 * Defers a fragment's first data load until its view is ready and it is visible. prepareData
 * always runs first; loadData then runs right away, or loadPending is set so that setVisibleToUser
 * runs it later.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.os.Bundle;

public abstract class AsyncLoadFragment extends BaseFragment {

    boolean userVisible = true;

    boolean loadPending = false;

    public final void setVisibleToUser(boolean visible) {
        userVisible = visible;
        if (userVisible && loadPending) {
            loadPending = false;
            tryLoad();
        }
    }

    protected abstract void prepareData();

    protected abstract void loadData();

    protected boolean isActivityCreated() {
        return activityCreated;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isActivityCreated()) {
            prepareData();
            // Posting to the view runs the load after the current setup finishes, and
            // DeferredLoadTask checks visibility at that time.
            rootView.post(new DeferredLoadTask(this));
        }
    }

    /**
     * Does nothing until initView has run, because activityCreated is still false.
     */
    protected final void tryLoad() {
        if (isActivityCreated()) {
            prepareData();
            if (userVisible) {
                loadData();
            } else {
                loadPending = true;
            }
        }
    }
}
