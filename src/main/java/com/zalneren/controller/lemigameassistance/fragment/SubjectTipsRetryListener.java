/*
 * Retry listener for the subject tips view; each retry tap is passed straight to the owning
 * fragment's restoreFocusIfSelected.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class SubjectTipsRetryListener implements TipsView.TipsFocusLostListener {

    final SubjectFragment owner;

    SubjectTipsRetryListener(SubjectFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusLost() {
        owner.restoreFocusIfSelected();
    }
}
