/*
 * When a clean finishes, a CLEAN-type SwitcherView is set back to CLEAN_ON. The cleaned size is
 * ignored, and other switcher types are untouched.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.manager.CleanManager;

class SwitcherCleanListener implements CleanManager.CleanListener {

    final SwitcherView view;

    SwitcherCleanListener(SwitcherView switcherView) {
        view = switcherView;
    }

    @Override
    public void onCleanResult(long size) {
        if (view.switcherType == SwitcherView.SwitcherType.CLEAN) {
            view.setAction(SwitcherView.Action.CLEAN_ON);
        }
    }
}
