/*
 * Focus on a pager tab: as the remote moves along the tab strip, the page of the focused tab is
 * shown.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerTabFocusListener implements View.OnFocusChangeListener {

    final PagerTabItem tab;
    final ViewPager viewPager;
    final int index;

    PagerTabFocusListener(PagerTabItem tabItem, ViewPager pager, int position) {
        tab = tabItem;
        viewPager = pager;
        index = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }
}
