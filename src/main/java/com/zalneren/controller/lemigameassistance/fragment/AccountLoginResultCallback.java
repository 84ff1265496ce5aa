/*
 * Receives the result of a login started from the account page. Either outcome shows a toast,
 * dismisses the progress dialog and unregisters this callback.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.base.utils.ToastUtils;

class AccountLoginResultCallback implements GameMasterAccountManager.LoginCallback {

    final AccountLoginCallback selectionListener;
    final ProgressDialog dialog;

    AccountLoginResultCallback(AccountLoginCallback selectionListener, ProgressDialog dialog) {
        this.selectionListener = selectionListener;
        this.dialog = dialog;
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showToast(R.string.account_login_success);
        dialog.dismiss();
        // Unregistering stops this one-shot callback, and its dismissed dialog, from being
        // notified by later logins.
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }

    @Override
    public void onLoginFailed(MarioAccountManager.AccountError error, String errorMsg) {
        // Every failure shows the network-unavailable message; the error kind and errorMsg are not
        // read here.
        ToastUtils.showToast(R.string.network_not_available);
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }
}
