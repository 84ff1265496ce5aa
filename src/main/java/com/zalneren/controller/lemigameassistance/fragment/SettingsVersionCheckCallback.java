/*
 * Update-check callback for the settings page that acts on neither outcome: a skipped update and
 * an accepted CheckVersionModel are both ignored.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import com.zalneren.controller.lemigameassistance.manager.AppUpdateManager;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;

class SettingsVersionCheckCallback implements AppUpdateManager.UpdateCallback {

    final SettingsFragment owner;

    SettingsVersionCheckCallback(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onUpdateSkipped() {

    }

    @Override
    public void onUpdateAccepted(CheckVersionModel model) {

    }
}
