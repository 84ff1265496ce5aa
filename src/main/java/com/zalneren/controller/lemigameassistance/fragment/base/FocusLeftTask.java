/*
 * Delayed retry that calls GroupItemFragment.onFocusLeft again with the original view, once the
 * previous item may be laid out.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.view.View;

class FocusLeftTask implements Runnable {

    final GroupItemFragment fragment;

    final View view;

    FocusLeftTask(GroupItemFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onFocusLeft(view);
    }
}
