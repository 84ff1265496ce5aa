/*
 * Handles the account entry in settings. A logged-in user goes straight to the account page. A
 * logged-out user is logged in first behind a progress dialog, and
 * SettingsAccountLoginResultCallback opens the page on success.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class SettingsAccountClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    SettingsAccountClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks on a detached fragment are ignored and not logged, since both the launch and the
        // dialog need getActivity.
        if (owner.isAdded()) {
            LogHelper.logSettingsEvent("ACCOUNT");
            if (GameMasterAccountManager.getInstance().isLoggedIn()) {
                SettingsActivity.launch(owner.getActivity(), FragmentItem.ACCOUNT, null, ResourceUtils.getString(R.string.settings_account_title));
            } else {
                ProgressDialog progressDialog = new ProgressDialog(owner.getActivity(), R.string.account_logining);
                progressDialog.show();
                // The callback is registered before login() starts, so it is in place when the
                // outcome arrives. It gets the owner to reach its activity, and the
                // dialog so it can dismiss it.
                GameMasterAccountManager.getInstance().registerLoginCallback(new SettingsAccountLoginResultCallback(owner, progressDialog));
                GameMasterAccountManager.getInstance().login();
            }
        }
    }
}
