/*
 * On click, opens the uninstall management screen in SettingsActivity, passing
 * FragmentItem.UNINSTALL and its title string.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class UninstallClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    UninstallClickListener(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to launch from, so the click is dropped.
        if (!settingsFragment.isAdded()) {
            return;
        }
        LogHelper.d("UNINSTALL");
        SettingsActivity.launch(settingsFragment.getActivity(),
                FragmentItem.UNINSTALL, null,
                ResourceUtils.getString(R.string.settings_uninstall_manage_title));
    }
}
