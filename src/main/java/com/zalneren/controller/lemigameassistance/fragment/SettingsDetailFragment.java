/*
 * Shows the detail settings page with a space-cleaning switch item and, only when SDCardManager
 * reports support, an external SD card switch item. initView first looks up the two item views and
 * then binds their text and switcher type, so the lookup must come first.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;
import com.zalneren.controller.lemigameassistance.view.SettingsItemView;
import com.zalneren.controller.lemigameassistance.view.SwitcherView;

public class SettingsDetailFragment extends BaseFragment {

    private SettingsItemView cleanItem;

    private SettingsItemView sdcardItem;

    private void bindViews() {
        cleanItem = (SettingsItemView) rootView.findViewById(R.id.settings_detail_clean);
        sdcardItem = (SettingsItemView) rootView.findViewById(R.id.settings_detail_sdcard);
    }

    private void setupItems() {
        cleanItem.bindData(R.string.space_clear, R.string.space_tip, SwitcherView.SwitcherType.CLEAN);
        // When support is NOT_SUPPORT the SD card item is removed from layout with GONE and never
        // bound. Any other status shows it and binds it to the EXTERNAL_SD_CARD switcher.
        if (SDCardManager.getInstance().getSupportStatus() == SDCardManager.SDCardSupportStatus.NOT_SUPPORT) {
            sdcardItem.setVisibility(View.GONE);
        } else {
            sdcardItem.setVisibility(View.VISIBLE);
            sdcardItem.bindData(R.string.external_sdcard, R.string.sdcard_tip, SwitcherView.SwitcherType.EXTERNAL_SD_CARD);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_detail_fragment;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        bindViews();
        setupItems();
    }
}
