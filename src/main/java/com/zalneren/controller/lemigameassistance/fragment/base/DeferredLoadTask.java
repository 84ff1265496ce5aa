/*
 * Runs the posted first load. If the fragment is still added, it loads when visible; otherwise it
 * sets loadPending for setVisibleToUser.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

// Lazy load data
class DeferredLoadTask implements Runnable {

    final AsyncLoadFragment fragment;

    DeferredLoadTask(AsyncLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (fragment.userVisible) {
                fragment.loadData();
            } else {
                fragment.loadPending = true;
            }
        }
    }
}
