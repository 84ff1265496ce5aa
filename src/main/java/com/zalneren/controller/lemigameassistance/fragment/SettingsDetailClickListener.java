/*
 * On click, opens the settings detail screen through SettingsActivity, passing the settings title.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class SettingsDetailClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    SettingsDetailClickListener(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the fragment is detached, since getActivity would be null and
        // there would be nothing to launch from.
        if (!settingsFragment.isAdded()) {
            return;
        }
        LogHelper.d("SETTING");
        SettingsActivity
                .launch(settingsFragment.getActivity(), FragmentItem.SETTINGS_DETAIL, null,
                        ResourceUtils.getString(R.string.settings_setting_title));
    }
}
