/*
 * Reacts to the login confirmation dialog on the account page. Choosing option 0 shows a progress
 * dialog and starts a login whose outcome goes to AccountLoginResultCallback; any other option
 * does nothing.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.controller.lemigameassistance.dialog.TitledDialog;

class AccountLoginCallback implements TitledDialog.SelectionListener {

    final AccountDetailFragment owner;

    AccountLoginCallback(AccountDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void select(int which) {
        if (which == 0) {
            //显示正在登录的进度对话框
            ProgressDialog progressDialog = new ProgressDialog(owner.getActivity(), R.string.account_logining);
            progressDialog.show();
            //开始登录
            GameMasterAccountManager.getInstance().registerLoginCallback(new AccountLoginResultCallback(this, progressDialog));
            GameMasterAccountManager.getInstance().login();
        }
    }
}
