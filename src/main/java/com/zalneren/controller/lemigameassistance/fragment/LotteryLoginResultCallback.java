/*
 * Handles the outcome of a login started from the lottery screen. Success and failure each show a
 * toast, dismiss the progress dialog and unregister this callback, so it responds only once.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryLoginResultCallback implements GameMasterAccountManager.LoginCallback {

    final LotteryLoginCallback selectionListener;
    final ProgressDialog dialog;

    LotteryLoginResultCallback(LotteryLoginCallback selectionListener, ProgressDialog dialog) {
        this.selectionListener = selectionListener;
        this.dialog = dialog;
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showToast(R.string.account_login_success);
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }

    @Override
    public void onLoginFailed(MarioAccountManager.AccountError error, String errorMsg) {
        // All failures show the network-unavailable text. The AccountError value and errorMsg are
        // ignored, unlike the settings flow, which handles NOT_REGISTERED separately.
        ToastUtils.showToast(R.string.network_not_available);
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }
}
