/*
 * Finishes the settings account flow after a login attempt. Success opens the account page and
 * confirms with a toast, while failure shows a message chosen by the error. Both paths dismiss the
 * progress dialog and unregister this callback, so it answers a single login only.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class SettingsAccountLoginResultCallback implements GameMasterAccountManager.LoginCallback {

    final SettingsFragment owner;
    final ProgressDialog dialog;

    SettingsAccountLoginResultCallback(SettingsFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onLoginSuccess() {
        // The account page is opened through the owner's activity, before the success toast and
        // the dialog dismissal; a fragment left meanwhile has no activity to open it from.
        if (owner.isAdded()) {
            SettingsActivity.launch(owner.getActivity(), FragmentItem.ACCOUNT, null, ResourceUtils.getString(R.string.settings_account_title));
        }
        ToastUtils.showToast(R.string.account_login_success);
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
    }

    @Override
    public void onLoginFailed(MarioAccountManager.AccountError error, String errorMsg) {
        // On failure the dialog is dismissed and the callback unregistered before the message is
        // chosen.
        dialog.dismiss();
        GameMasterAccountManager.getInstance().unregisterLoginCallback(this);
        // NOT_REGISTERED is the only error with its own message, account_login_failed. Every other
        // AccountError value falls back to network_not_available.
        if (error == MarioAccountManager.AccountError.NOT_REGISTERED) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_login_failed));
        } else {
            ToastUtils.showToast(R.string.network_not_available);
        }
    }
}
