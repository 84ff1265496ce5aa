/*
 * Starts a lottery draw for a logged-in user, or shows the account dialog otherwise.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryDrawClickListener implements View.OnClickListener {

    final LotteryFragment owner;

    LotteryDrawClickListener(LotteryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        LogHelper.logLotteryEvent("DRAW");
        if (GameMasterAccountManager.getInstance().isLoggedIn()) {
            // The button stays disabled while DrawLotteryTask runs, which blocks repeat draws.
            // rotateTask is queued 500 ms later. LotteryToastRunnable and
            // LotteryDialogRunnable cancel it and enable the button again.
            owner.drawButton.setEnabled(false);
            AsyncTaskRunner.execute(owner.new DrawLotteryTask(), new Void[0]);
            ToastUtils.postDelayed(owner.rotateTask, 500L);
        } else {
            owner.showAccountDialog(ResourceUtils.getString(R.string.account_login_dialog));
        }
    }
}
