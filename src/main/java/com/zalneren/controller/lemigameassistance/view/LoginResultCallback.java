/*
 * Login callback for a RecommendCard lottery entry. On success it opens LotteryActivity with the
 * card's title and subtitle as ids, shows a success toast and closes the progress dialog. On
 * failure it closes the dialog and shows an error toast. In both paths it unregisters itself, so
 * it acts once.
 */
package com.zalneren.controller.lemigameassistance.view;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.LotteryActivity;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class LoginResultCallback implements GameMasterAccountManager.LoginCallback {

    final RecommendCard card;
    final ProgressDialog dialog;

    LoginResultCallback(RecommendCard recommendCard, ProgressDialog progressDialog) {
        card = recommendCard;
        dialog = progressDialog;
    }

    @Override
    public void onLoginSuccess() {
        // If parsing title or subtitle throws, the dialog stays open and the callback stays
        // registered, because those steps come later.
        LotteryActivity.launch(card.getContext(), Long.valueOf(card.title), Long.valueOf(card.subtitle));
        ToastUtils.showToast(R.string.account_login_success);
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }

    @Override
    public void onLoginFailed(MarioAccountManager.AccountError error, String errorMsg) {
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
        // Only NOT_REGISTERED gets the login-failed message, and every other error is reported as
        // network unavailable.
        if (error == MarioAccountManager.AccountError.NOT_REGISTERED) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_login_failed));
        } else {
            ToastUtils.showToast(R.string.network_not_available);
        }
    }
}
