/*
 * Page-change listener of the explore tabs: a newly selected page is reported to the host, which
 * moves focus into it.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final ExploreTabHostFragment host;

    TabPageChangeListener(ExploreTabHostFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        host.notifyTabChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
