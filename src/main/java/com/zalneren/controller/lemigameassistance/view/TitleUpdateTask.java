/*
 * Runnable that brings a TitleView up to date by updating its title, then its icons, then its
 * status, in that order.
 */
package com.zalneren.controller.lemigameassistance.view;

class TitleUpdateTask implements Runnable {

    final TitleView titleView;

    TitleUpdateTask(TitleView view) {
        titleView = view;
    }

    @Override
    public void run() {
        titleView.updateTitle();
        titleView.updateIcons();
        titleView.updateStatus();
    }
}
