/*
 * Hosts four pager tabs (subject, recommend, category, settings), opens on recommend, and decides
 * how D-pad keys move focus between the tab strip and the current page. onKeyEvent sends every
 * direction key to the current page through dispatchFragmentKey and passes other keys to the base
 * class. onKeyDirection consumes a direction key or lets it through, depending on whether focus is
 * inside the pager, which page is current, and what the page's FocusBoundaryHandler reports.
 * onCreate registers a TabPageChangeListener built with this fragment, and notifyTabChanged places
 * focus on the new page's first or last item.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabHostFragment;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabInfo;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusBoundaryHandler;
import com.zalneren.controller.lemigameassistance.view.PagerTabItem;
import com.zalneren.mario.base.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreTabHostFragment extends TabHostFragment {

    private static final String TAB_SUBJECT = "subject";
    private static final String TAB_RECOMMEND = "recommend";
    private static final String TAB_CATEGORY = "category";
    private static final String TAB_SETTINGS = "settins";

    final void notifyTabChanged(int position) {
        // Nothing happens when the position is already selected, when there is no pager, or when
        // focus is not inside the pager, for example when it is on the tab strip.
        if (getSelectedPosition() == position ||
                viewPager == null ||
                viewPager.findFocus() == null) {
            return;
        }

        // Example: selected tab 1 and position 2 means moving right, so the current page focuses
        // its leading item; moving to a lower index focuses its trailing item.
        if (position > getSelectedPosition()) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FocusBoundaryHandler) {
                ((FocusBoundaryHandler) fragment).focusLeadingItem();
            }
        } else {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FocusBoundaryHandler) {
                ((FocusBoundaryHandler) fragment).focusTrailingItem();
            }
        }
    }

    private boolean dispatchFragmentKey(int keyCode, KeyEvent event) {
        // Pages that are not BaseFragment never consume the key.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).onKeyEvent(keyCode, event);
        }
        return false;
    }

    private boolean handleDpadUp() {
        // The up key is only handled while focus is inside the pager.
        if (viewPager == null || viewPager.findFocus() == null) {
            return false;
        }

        Fragment fragment = getCurrentFragment();
        // When the page accepts the focused view as its boundary, focus jumps up to the tab for
        // the current position and the key is consumed; otherwise the key is not consumed.
        if ((fragment instanceof FocusBoundaryHandler) &&
                ((FocusBoundaryHandler) fragment).handleFocus(viewPager.findFocus())) {
            getTabStrip().requestTabFocus(getCurrentPosition());
            return true;
        }
        return false;
    }

    private boolean handleDpadDown() {
        // Down is left alone while focus is already inside the pager.
        if (viewPager != null && viewPager.findFocus() != null) {
            return false;
        }

        // Otherwise focus is outside the pager, or there is no pager; the page restores its last
        // focus and the key is consumed even if the page is not a FocusBoundaryHandler.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FocusBoundaryHandler) {
            ((FocusBoundaryHandler) fragment).restoreLastFocus();
        }
        return true;
    }

    private boolean handleDpadLeft() {
        // Left is consumed only on the first page, so it is blocked there.
        return getCurrentPosition() == 0;
    }

    private boolean handleDpadRight() {
        // Example: with 4 tabs, right is consumed only at position 3, since 3 == 4 - 1.
        return getCurrentPosition() == adapter.getCount() - 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.explore_tab_layout;
    }

    public boolean onKeyDirection(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                consumed = handleDpadDown();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                consumed = handleDpadLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                consumed = handleDpadRight();
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                consumed = handleDpadUp();
                break;

            default:
                consumed = false;
        }
        return consumed;
    }

    @Override
    protected String getSelectedTabName() {
        return TAB_RECOMMEND;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean consumed;
        // Direction keys go only to the current page and never reach super.onKeyEvent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
                consumed = dispatchFragmentKey(keyCode, event);
                break;

            default:
                consumed = super.onKeyEvent(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    public List<TabInfo> getTabs() {
        // List order fixes the tab positions 0 to 3; recommend sits at index 1 and is chosen by
        // its name in getSelectedTabName.
        List<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(new PagerTabItem(TAB_SUBJECT,
                ResourceUtils.getString(R.string.explore_tab_subject)), SubjectFragment.class,
                null));
        tabs.add(new TabInfo(new PagerTabItem(TAB_RECOMMEND,
                ResourceUtils.getString(R.string.explore_tab_recommend)), RecommendFragment.class,
                null));
        tabs.add(new TabInfo(new PagerTabItem(TAB_CATEGORY,
                ResourceUtils.getString(R.string.explore_tab_category)), CategoryFragment.class,
                null));
        tabs.add(new TabInfo(new PagerTabItem(TAB_SETTINGS,
                ResourceUtils.getString(R.string.explore_tab_settings)), SettingsFragment.class,
                null));
        return tabs;
    }

    @Override
    public boolean needsScrollFix() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set after super.onCreate.
        setOnPageChangeListener(new TabPageChangeListener(this));
    }
}
