/*
 * Focus-lost listener for the subject tips view; when the tips go away while focused, it calls the
 * owning fragment's restoreFocusIfSelected.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class SubjectTipsFocusLostListener implements TipsView.TipsFocusLostListener {

    final SubjectFragment owner;

    SubjectTipsFocusLostListener(SubjectFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
