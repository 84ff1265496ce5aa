/*
 * Refresh listener for the recommend tips view; every refresh request is forwarded to the owning
 * fragment's refreshData.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class RecommendTipsRefreshListener implements TipsView.TipsRefreshListener {

    final RecommendFragment owner;

    RecommendTipsRefreshListener(RecommendFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.refreshData();
    }
}
