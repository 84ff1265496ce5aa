/*
 * Delayed retry that calls GroupItemFragment.onFocusRight again with the original view, once the
 * next item may be laid out.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.view.View;

class FocusRightTask implements Runnable {

    final GroupItemFragment fragment;

    final View view;

    FocusRightTask(GroupItemFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onFocusRight(view);
    }
}
