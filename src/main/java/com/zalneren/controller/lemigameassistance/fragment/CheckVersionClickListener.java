/*
 * On click, logs and asks the owning SettingsFragment to check the version, doing nothing while
 * that fragment is detached.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.utils.LogHelper;

class CheckVersionClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    CheckVersionClickListener(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!settingsFragment.isAdded()) {
            return;
        }
        LogHelper.d("CHECK_VERSION");
        settingsFragment.checkVersion();
    }
}
