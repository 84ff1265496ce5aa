/*
 * Pages of a TabHostFragment: one child fragment per tab, created from the tab's class and
 * arguments, with the tab items handed to the tab strip. Only the shown page is visible to the
 * user, so a page that loads through AsyncLoadFragment waits until its tab is shown.
 */
package com.zalneren.controller.lemigameassistance.fragment.tabhost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zalneren.controller.lemigameassistance.fragment.base.AsyncLoadFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

    private final Context context;
    private final List<TabInfo> tabs;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment primaryFragment;
    private int shownPosition;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<TabInfo> tabs) {
        super(fragmentManager);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        return Fragment.instantiate(context, tab.fragmentClass.getName(), tab.args);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        if (fragment instanceof AsyncLoadFragment) {
            ((AsyncLoadFragment) fragment).setVisibleToUser(position == shownPosition);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public PagerSlidingTabStrip.b getTab(int position) {
        return tabs.get(position).tab;
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Marks the page at the position as shown; its pending load, if any, runs now.
     */
    public void setShownPosition(int position) {
        shownPosition = position;
        Fragment fragment = fragments.get(position);
        if (fragment instanceof AsyncLoadFragment) {
            ((AsyncLoadFragment) fragment).setVisibleToUser(true);
        }
    }
}
