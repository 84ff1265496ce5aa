/*
 * Displays the award name from a draw result. If the lottery fragment is still attached, it
 * cancels the pending rotateTask, enables the draw button again and shows a large centred custom
 * toast for the long duration.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.DrawLotteryModel;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryToastRunnable implements Runnable {
    final LotteryFragment owner;
    final DrawLotteryModel model;

    LotteryToastRunnable(LotteryFragment owner, DrawLotteryModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        // The isAdded check guards getActivity, which the toast and its view need. If the fragment
        // has gone, nothing happens and the button stays disabled.
        if (owner.isAdded()) {
            ToastUtils.getHandler().removeCallbacks(owner.rotateTask);
            owner.drawButton.setEnabled(true);
            Toast mLotteryToast = new Toast(owner.getActivity());
            TextView mTipsView = new TextView(owner.getActivity());
            // The text view is a fixed 400 by 400 pixels on the coin background. Its white text is
            // 30 scaled pixels, the default unit of setTextSize.
            mTipsView.setLayoutParams(new LinearLayout.LayoutParams(400, 400));
            mTipsView.setGravity(Gravity.CENTER);
            mTipsView.setBackgroundResource(R.drawable.lottery_coin);
            mTipsView.setText(model.getAwardName());
            mTipsView.setTextColor(Color.WHITE);
            mTipsView.setTextSize(30);
            mLotteryToast.setView(mTipsView);
            mLotteryToast.setGravity(Gravity.CENTER, 0, 0);
            mLotteryToast.setDuration(Toast.LENGTH_LONG);
            mLotteryToast.show();
        }
    }
}
