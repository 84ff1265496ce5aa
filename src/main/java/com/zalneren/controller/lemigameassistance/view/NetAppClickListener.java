/*
 * Runs the button's current action first, then the optional click callback, so the callback always
 * runs after performAction returns.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.view.View;

/**
 * 点击按钮后执行当前操作，并运行点击回调
 */
class NetAppClickListener implements View.OnClickListener {

    final NetAppButton button;

    NetAppClickListener(NetAppButton netAppButton) {
        button = netAppButton;
    }

    @Override
    public void onClick(View v) {
        button.performAction();
        if (button.clickCallback != null) {
            button.clickCallback.run();
        }
    }
}
