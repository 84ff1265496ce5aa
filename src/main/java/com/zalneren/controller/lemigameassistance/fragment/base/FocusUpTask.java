/*
 * Delayed retry that calls GroupItemFragment.onFocusUp again with the original view, once the
 * previous item may be laid out.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.view.View;

class FocusUpTask implements Runnable {

    final GroupItemFragment fragment;

    final View view;

    FocusUpTask(GroupItemFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onFocusUp(view);
    }
}
