/*
 * Opens the About settings page when its view is clicked, and logs the event first.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.base.utils.ResourceUtils;

class SettingsAboutClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    SettingsAboutClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The isAdded check comes first because the launch needs getActivity. A click on a
        // detached fragment is ignored and is not logged.
        if (owner.isAdded()) {
            LogHelper.logSettingsEvent("ABOUT");
            SettingsActivity.launch(owner.getActivity(), FragmentItem.ABOUT, null, ResourceUtils.getString(R.string.settings_about_title));
        }
    }
}
