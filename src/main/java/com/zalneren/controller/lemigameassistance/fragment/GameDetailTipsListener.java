/*
 * Refresh listener for the game detail tips view; every refresh request reloads the game detail
 * through the owning fragment.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class GameDetailTipsListener implements TipsView.TipsRefreshListener {

    final GameDetailFragment owner;

    GameDetailTipsListener(GameDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadGameDetail();
    }
}
