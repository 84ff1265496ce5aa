/*
 * Clicks do nothing unless the TipsView has a focus-lost listener. If it has one, a TipsClickTask
 * goes to ToastUtils.runOnUiThread to show loading and retry.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.view.View;

import com.zalneren.mario.base.utils.ToastUtils;

/**
 * 点击监听器
 */
class TipsClickListener implements View.OnClickListener {

    final TipsView view;

    TipsClickListener(TipsView tipsView) {
        view = tipsView;
    }

    @Override
    public void onClick(View v) {
        if (view.focusLostListener != null) {
            ToastUtils.runOnUiThread(new TipsClickTask(this));
        }
    }
}
