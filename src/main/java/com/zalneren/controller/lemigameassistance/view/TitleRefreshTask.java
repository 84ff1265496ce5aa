/*
 * Repeating task that updates the TitleView status and then reposts the view's refreshTask on its
 * handler two seconds later.
 */
package com.zalneren.controller.lemigameassistance.view;

class TitleRefreshTask implements Runnable {

    final TitleView titleView;

    TitleRefreshTask(TitleView view) {
        titleView = view;
    }

    @Override
    public void run() {
        titleView.updateStatus();
        titleView.getHandler().postDelayed(titleView.refreshTask, TitleView.REFRESH_INTERVAL);
    }
}
