/*
 * A screen of pager tabs: the tab strip (tabs) over a pager (common_view_pager) whose pages are
 * the child fragments of getTabs. It opens on the tab named by getSelectedTabName, keeps every
 * page alive once built, and tells the adapter which page is shown so that page loads. Page
 * changes reach the listener given to setOnPageChangeListener before the selected position moves
 * on, so the listener can still compare the old position with the new one.
 */
package com.zalneren.controller.lemigameassistance.fragment.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.utils.PagerScrollUtils;

import java.util.List;

public abstract class TabHostFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;
    protected TabPagerAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int selectedPosition;

    public abstract List<TabInfo> getTabs();

    protected abstract String getSelectedTabName();

    public boolean needsScrollFix() {
        return false;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public Fragment getCurrentFragment() {
        return adapter == null ? null : adapter.getFragment(viewPager.getCurrentItem());
    }

    protected int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    protected int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        viewPager = (ViewPager) root.findViewById(R.id.common_view_pager);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
        List<TabInfo> tabs = getTabs();
        adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabs);
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.setAdapter(adapter);
        if (needsScrollFix()) {
            PagerScrollUtils.setScrollerDuration(viewPager);
        }
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tab.id.equals(getSelectedTabName())) {
                selected = i;
            }
        }
        viewPager.setCurrentItem(selected, false);
        selectedPosition = selected;
        adapter.setShownPosition(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        selectedPosition = position;
        adapter.setShownPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
