/*
 * Click on a pager tab: shows that tab's page.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerTabClickListener implements View.OnClickListener {

    final PagerTabItem tab;
    final ViewPager viewPager;
    final int index;

    PagerTabClickListener(PagerTabItem tabItem, ViewPager pager, int position) {
        tab = tabItem;
        viewPager = pager;
        // The page this tab opens stays fixed for the listener's life, so a tab moved to another
        // position needs a new listener.
        index = position;
    }

    @Override
    public void onClick(View v) {
        // Only the stored index is used here.
        viewPager.setCurrentItem(index);
    }
}
