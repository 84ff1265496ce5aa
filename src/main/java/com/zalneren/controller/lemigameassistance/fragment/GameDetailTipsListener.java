/*
 * Refresh listener for the game detail tips view; every refresh request reloads the game detail
 * through the owning fragment. As its focus-lost listener, it hands focus to the download button.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class GameDetailTipsListener implements TipsView.TipsRefreshListener, TipsView.TipsFocusLostListener {

    final GameDetailFragment owner;

    GameDetailTipsListener(GameDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadGameDetail();
    }

    @Override
    public void onFocusLost() {
        owner.requestButtonFocus();
    }
}
