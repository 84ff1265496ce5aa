/*
 * Focus-lost listener for the recommend tips view; when the tips go away while focused, it calls the
 * owning fragment's restoreFocusIfSelected.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class RecommendTipsFocusLostListener implements TipsView.TipsFocusLostListener {

    final RecommendFragment owner;

    RecommendTipsFocusLostListener(RecommendFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
