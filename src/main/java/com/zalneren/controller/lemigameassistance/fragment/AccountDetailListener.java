/*
 * Reacts to GameMasterAccountManager results for AccountDetailFragment: errors become a toast or a
 * login prompt, and a successful update is toasted and stored as the fragment's currentUser.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

class AccountDetailListener implements GameMasterAccountManager.AccountListener {
    final AccountDetailFragment fragment;

    AccountDetailListener(AccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountError(MarioAccountManager.AccountError error, String description) {
        // A network failure gets a fixed message, an invalid auth asks the user to log in again,
        // and any other error appends description to the failure text.
        if (error == MarioAccountManager.AccountError.NETWORK_INVALID) {
            ToastUtils.showToast(R.string.network_not_available);
        } else if (error == MarioAccountManager.AccountError.AUTH_INVALID) {
            fragment.showLoginConfirmDialog(ResourceUtils.getString(R.string.account_auth_invalidate_dialog));
        } else {
            ToastUtils.showToast(fragment.getString(R.string.change_userinfo_fail) + description);
        }
    }

    @Override
    public void onUserUpdated(User user) {
        ToastUtils.showToast(R.string.change_userinfo_success);
        fragment.currentUser = user;
    }
}
