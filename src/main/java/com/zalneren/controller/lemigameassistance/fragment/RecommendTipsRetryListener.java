/*
 * Retry listener for the recommend tips view; a retry tap calls the owning fragment's
 * restoreFocusIfSelected and nothing more.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class RecommendTipsRetryListener implements TipsView.TipsFocusLostListener {

    final RecommendFragment owner;

    RecommendTipsRetryListener(RecommendFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
