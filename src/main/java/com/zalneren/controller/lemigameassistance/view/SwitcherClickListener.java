/*
 * Click listener whose only job is to toggle its SwitcherView, which decides what a toggle means.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.view.View;

class SwitcherClickListener implements View.OnClickListener {

    final SwitcherView view;

    SwitcherClickListener(SwitcherView switcherView) {
        view = switcherView;
    }

    @Override
    public void onClick(View v) {
        view.toggle();
    }
}
