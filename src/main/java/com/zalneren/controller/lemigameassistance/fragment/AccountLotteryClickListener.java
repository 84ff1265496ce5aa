/*
 * Handles the lottery button on the account page. A logged-in user goes to the lottery screen and
 * anyone else gets a login prompt. The click is logged whatever the login state.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.LotteryActivity;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class AccountLotteryClickListener implements View.OnClickListener {

    final AccountDetailFragment owner;

    AccountLotteryClickListener(AccountDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        //跳转抽奖界面
        LogHelper.logAccountEvent("LOTTERY");
        //如果未登录，给出提醒
        if (GameMasterAccountManager.getInstance().isLoggedIn()) {
            // Without a loaded lotteryModel the lottery screen still opens, with the current time
            // passed as both the start time and the stop time.
            if (owner.lotteryModel != null) {
                LotteryActivity.launch(owner.getActivity(), owner.lotteryModel.getStartTime(), owner.lotteryModel.getStopTime());
            } else {
                LotteryActivity.launch(owner.getActivity(), System.currentTimeMillis(), System.currentTimeMillis());
            }
        } else {
            // When not logged in, only the login confirmation dialog is shown and the lottery
            // screen is not launched.
            owner.showLoginConfirmDialog(ResourceUtils.getString(R.string.account_login_dialog));
        }
    }
}
