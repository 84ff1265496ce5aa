/*
 * On click, opens the download management screen in SettingsActivity, passing
 * FragmentItem.DOWNLOAD_MANAGE and the download manage title.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class DownloadManageClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    DownloadManageClickListener(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Ignores the click when the fragment is not attached, because the launch needs its
        // activity.
        if (!settingsFragment.isAdded()) {
            return;
        }
        LogHelper.d("DOWNLOAD");
        SettingsActivity.launch(settingsFragment.getActivity(),
                FragmentItem.DOWNLOAD_MANAGE, null,
                ResourceUtils.getString(R.string.settings_download_manage_title));
    }
}
