/*
 * Routes PagedLoader page results back into the fragment. Page 0 only changes the full-screen
 * TipsView status. Later pages hide the loading indicator and refresh the list, and on failure
 * they also show a load error.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;

import java.util.concurrent.ExecutionException;

//具体Fragment内数据加载，回调处理类
class NetworkLoadListener implements PagedLoader.PageCallback {

    final NetworkAsyncListFragment fragment;

    NetworkLoadListener(NetworkAsyncListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int start, int count, PagedLoader.PageResult result) {
        if (start == 0) {
            fragment.tipsView.setStatus(TipsView.TipsStatus.GONE);
        } else {
            fragment.hideLoading();
            fragment.notifyDataChanged();
        }
        // Called for every page, including page 0, after the UI update.
        fragment.onDataLoaded(start, count, result);
    }

    @Override
    public void onError(int start, ExecutionException e) {
        if (start == 0) {
            if (fragment.recyclerView.hasFocus()) {
                // The empty list cannot keep the focus: the tips take it on to the retry button.
                fragment.tipsView.requestFocus();
            }
            fragment.tipsView.setStatus(TipsView.TipsStatus.FAILED);
        } else {
            fragment.hideLoading();
            fragment.showLoadError();
            fragment.notifyDataChanged();
        }
        // Called after the error is shown, for every page.
        fragment.onLoadError(start, e);
    }
}
