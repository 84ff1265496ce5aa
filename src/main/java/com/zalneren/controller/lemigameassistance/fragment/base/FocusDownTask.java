/*
 * Delayed retry that calls GroupItemFragment.onFocusDown again with the original view, once the
 * next item may be laid out.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.view.View;

class FocusDownTask implements Runnable {

    final GroupItemFragment fragment;

    final View view;

    FocusDownTask(GroupItemFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onFocusDown(view);
    }
}
