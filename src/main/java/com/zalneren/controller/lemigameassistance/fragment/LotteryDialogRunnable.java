/*
 * Shows the reason text of a draw result in a centred dialog with the draw_lottery_dialog_ok
 * button, but only while the lottery fragment is still attached.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.Gravity;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.model.DrawLotteryModel;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryDialogRunnable implements Runnable {
    final LotteryFragment owner;
    final DrawLotteryModel model;

    LotteryDialogRunnable(LotteryFragment owner, DrawLotteryModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        if (owner.isAdded()) {
            // The pending rotateTask is cancelled first. The draw button is enabled only
            // after the dialog is shown, and it stays disabled if the fragment is detached.
            ToastUtils.getHandler().removeCallbacks(owner.rotateTask);
            NoTitleDialog dialog = new NoTitleDialog(owner.getActivity(), null, R.string.draw_lottery_dialog_ok, -1);
            dialog.setTitleText(model.getReason());
            dialog.setGravity(Gravity.CENTER);
            dialog.show();
            owner.drawButton.setEnabled(true);
        }
    }
}
