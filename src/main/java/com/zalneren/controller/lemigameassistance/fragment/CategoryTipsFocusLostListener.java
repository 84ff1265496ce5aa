/*
 * Focus-lost listener for the category tips view; when the tips go away while focused, it calls the
 * owning fragment's restoreFocusIfSelected.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class CategoryTipsFocusLostListener implements TipsView.TipsFocusLostListener {

    final CategoryFragment owner;

    CategoryTipsFocusLostListener(CategoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
