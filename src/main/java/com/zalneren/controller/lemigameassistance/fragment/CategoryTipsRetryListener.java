/*
 * Retry listener for the category tips view; a retry tap calls the fragment's
 * restoreFocusIfSelected and does nothing else.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class CategoryTipsRetryListener implements TipsView.TipsFocusLostListener {

    final CategoryFragment owner;

    CategoryTipsRetryListener(CategoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
