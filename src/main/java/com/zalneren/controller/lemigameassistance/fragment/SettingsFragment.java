/*
 * Shows the settings home page as a horizontal row of cards, with one button each for account,
 * settings detail, download manager, uninstall manager, version check and about. Each button gets
 * a click listener that holds this fragment. As a FocusBoundaryHandler, the fragment tells the
 * focus navigation whether the focused view belongs to an allowed card, and moves focus to card 0
 * or card 4 on request.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusBoundaryHandler;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.manager.AppUpdateManager;
import com.zalneren.controller.lemigameassistance.view.InnerScaleImageView;
import com.zalneren.controller.lemigameassistance.view.StaggeredHorizontalCardContainer;
import com.zalneren.mario.base.utils.ArrayUtils;

public class SettingsFragment extends BaseFragment implements FocusBoundaryHandler {

    /**
     * 焦点可移动的区域
     */
    private static final int[] focusableIndices = new int[]{0, 1, 2, 4};

    private StaggeredHorizontalCardContainer cardContainer;

    private InnerScaleImageView accountButton;

    private InnerScaleImageView settingsButton;

    private InnerScaleImageView downloadManagerButton;

    private InnerScaleImageView uninstallManageButton;

    private InnerScaleImageView checkVersionButton;

    private InnerScaleImageView aboutButton;

    /**
     * The callback handed to AppUpdateManager by checkVersion; it is created once, so every
     * check reports to the same instance.
     */
    private AppUpdateManager.UpdateCallback updateCallback = new SettingsVersionCheckCallback(this);

    private int ancestorDepth = 1;

    /**
     * Does nothing when the container is not bound yet or has no card at the index.
     */
    private void requestFocusAt(int index) {
        if (cardContainer != null) {
            View child = cardContainer.getCardAt(index);
            if (child != null) {
                child.requestFocus();
            }
        }
    }

    private void bindViews() {
        cardContainer = (StaggeredHorizontalCardContainer) rootView.findViewById(R.id.setting_card_container);
        accountButton = (InnerScaleImageView) rootView.findViewById(R.id.account_button);
        settingsButton = (InnerScaleImageView) rootView.findViewById(R.id.settings_button);
        downloadManagerButton = (InnerScaleImageView) rootView.findViewById(R.id.download_manager_button);
        uninstallManageButton = (InnerScaleImageView) rootView.findViewById(R.id.uninstall_manage_button);
        checkVersionButton = (InnerScaleImageView) rootView.findViewById(R.id.check_version_button);
        aboutButton = (InnerScaleImageView) rootView.findViewById(R.id.about_button);
    }

    private void bindListeners() {
        accountButton.setOnClickListener(new SettingsAccountClickListener(this));
        settingsButton.setOnClickListener(new SettingsDetailClickListener(this));
        downloadManagerButton.setOnClickListener(new DownloadManageClickListener(this));
        uninstallManageButton.setOnClickListener(new UninstallClickListener(this));
        checkVersionButton.setOnClickListener(new CheckVersionClickListener(this));
        aboutButton.setOnClickListener(new SettingsAboutClickListener(this));
    }

    /**
     * Runs a version check through AppUpdateManager with this fragment's callback and the flag set
     * to true. synchronized lets only one caller at a time enter on this fragment.
     */
    synchronized final void checkVersion() {
        AppUpdateManager.getInstance().checkVersion(getActivity(), updateCallback, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        bindViews();
        bindListeners();
    }

    @Override
    public boolean handleFocus(View current) {
        // The focused view is first walked up to an ancestor, with ancestorDepth (1) as the second
        // argument to FocusHelper.getAncestor. That ancestor's card index is then checked against
        // focusableIndices.
        int currentIndex = cardContainer.indexOfCard(FocusHelper.getAncestor(current, ancestorDepth));
        return ArrayUtils.contains(focusableIndices, currentIndex);
    }

    @Override
    public void focusLeadingItem() {
        requestFocusAt(0);
    }

    @Override
    public void focusTrailingItem() {
        requestFocusAt(4);
    }

    @Override
    public void restoreLastFocus() {
        // No earlier focus position is recorded, so this always returns focus to card 0, the same
        // as focusLeadingItem.
        requestFocusAt(0);
    }
}
