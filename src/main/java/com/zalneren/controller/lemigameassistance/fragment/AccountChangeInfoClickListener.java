/*
 * Submits the account form when clicked. A logged-in user's input is turned into a User and sent
 * for update only if validation passes; otherwise a login prompt is shown.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.utils.ResourceUtils;

class AccountChangeInfoClickListener implements View.OnClickListener {

    final AccountDetailFragment owner;

    AccountChangeInfoClickListener(AccountDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        //提交用户信息修改
        LogHelper.logAccountEvent("CHANGE_INFO");
        //如果未登录，给出提醒
        if (GameMasterAccountManager.getInstance().isLoggedIn()) {
            // The User is built from the input before validateInput runs. It is dropped when
            // validation fails, so nothing is sent for invalid input.
            User user = owner.buildUserFromInput();
            boolean success = owner.validateInput();
            if (success) {
                GameMasterAccountManager.getInstance().updateUserInfo(user);
            }
        } else {
            owner.showLoginConfirmDialog(ResourceUtils.getString(R.string.account_login_dialog));
        }
    }
}
