/*
 * Runnable for the delayed retry; it calls focusFirstItem again with the tries left, which may
 * post another task.
 */
package com.zalneren.controller.lemigameassistance.focus.util;

import android.support.v7.widget.RecyclerView;

/**
 * 聚焦到第一个Item的Task。
 */
final class FocusFirstItemTask implements Runnable {

    final RecyclerView recyclerView;

    final int triesLeft;

    FocusFirstItemTask(RecyclerView recyclerView, int triesLeft){
        this.recyclerView=recyclerView;
        this.triesLeft=triesLeft;
    }

    @Override
    public void run() {
        FocusHelper.focusFirstItem(recyclerView, triesLeft);
    }
}
