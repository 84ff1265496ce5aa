/*
 * The pages SettingsActivity can host, each with the fragment class that shows it.
 */
package com.zalneren.controller.lemigameassistance.fragment.item;

import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.fragment.AboutFragment;
import com.zalneren.controller.lemigameassistance.fragment.AccountDetailFragment;
import com.zalneren.controller.lemigameassistance.fragment.DownloadManageFragment;
import com.zalneren.controller.lemigameassistance.fragment.SettingsDetailFragment;
import com.zalneren.controller.lemigameassistance.fragment.UninstallManageFragment;

/**
 * Maps each settings page to the Fragment subclass that shows it. getFragmentClass returns the
 * class itself, not an instance.
 */
public enum FragmentItem {
    ACCOUNT(AccountDetailFragment.class),
    SETTINGS_DETAIL(SettingsDetailFragment.class),
    DOWNLOAD_MANAGE(DownloadManageFragment.class),
    UNINSTALL(UninstallManageFragment.class),
    ABOUT(AboutFragment.class);

    /**
     * Set once per constant from a class literal, so none of the five constants holds null.
     */
    private final Class<? extends Fragment> fragmentClass;

    FragmentItem(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
