/*
 * Refresh listener for the subject tips view; each refresh request simply calls the owning
 * fragment's refreshData.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.view.TipsView;

class SubjectTipsRefreshListener implements TipsView.TipsRefreshListener {

    final SubjectFragment owner;

    SubjectTipsRefreshListener(SubjectFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.refreshData();
    }
}
