/*
 * Runnable wrapper that calls refresh on its TipsView each time it runs.
 */
package com.zalneren.controller.lemigameassistance.view;

/**
 * 页面刷新任务
 */
class TipsRefreshTask implements Runnable {

    final TipsView view;

    TipsRefreshTask(TipsView tipsView) {
        view = tipsView;
    }

    @Override
    public void run() {
        view.refresh();
    }
}
