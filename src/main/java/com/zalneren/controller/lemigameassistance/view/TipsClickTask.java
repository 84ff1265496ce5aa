/*
 * Runs the retry: it puts the TipsView into its loading state first, then calls the focus-lost
 * listener, which TipsClickListener null-checked before queuing this task.
 */
package com.zalneren.controller.lemigameassistance.view;

/**
 * 点击事件处理任务
 */
class TipsClickTask implements Runnable {

    final TipsClickListener listener;

    TipsClickTask(TipsClickListener tipsClickListener) {
        listener = tipsClickListener;
    }

    @Override
    public void run() {
        listener.view.showLoading();
        listener.view.focusLostListener.onFocusLost();
    }
}
