/*
 * When the TipsView gains focus while its status is FAILED, focus moves on to the retry button, so
 * key navigation lands on retry.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.view.View;

/**
 * 焦点改变监听器
 */
class TipsFocusListener implements View.OnFocusChangeListener {

    final TipsView view;

    TipsFocusListener(TipsView tipsView) {
        view = tipsView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && view.status == TipsView.TipsStatus.FAILED) {
            view.retryButton.requestFocus();
        }
    }
}
