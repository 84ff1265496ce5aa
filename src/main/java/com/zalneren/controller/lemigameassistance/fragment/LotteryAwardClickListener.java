/*
 * Handles the claim-awards button on the lottery screen. A logged-in user starts GetAwardsTask in
 * the background and the pending rotateTask is cancelled; anyone else is shown the account
 * dialog.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryAwardClickListener implements View.OnClickListener {

    final LotteryFragment owner;

    LotteryAwardClickListener(LotteryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The click is logged before the login check, so attempts by logged-out users are counted
        // too.
        LogHelper.logLotteryEvent("GET_AWARDS");
        if (GameMasterAccountManager.getInstance().isLoggedIn()) {
            AsyncTaskRunner.execute(owner.new GetAwardsTask(), new Void[0]);
            ToastUtils.getHandler().removeCallbacks(owner.rotateTask);
        } else {
            owner.showAccountDialog(ResourceUtils.getString(R.string.account_login_dialog));
        }
    }
}
