/*
 * Delayed retry for requestFocusAt. It is posted again until the item's KeepOrderViewGroup exists
 * and takes focus, or the screen is gone.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

class FocusPositionTask implements Runnable {

    final GroupItemFragment fragment;

    final int position;

    FocusPositionTask(GroupItemFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.requestFocusAt(position);
    }
}
