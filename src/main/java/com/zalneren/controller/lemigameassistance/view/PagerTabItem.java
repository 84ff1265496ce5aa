/*
 * Tab entry for PagerSlidingTabStrip. It builds its tab view through the superclass, then attaches
 * click and focus listeners that carry this item, the ViewPager and the tab index.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

public class PagerTabItem extends PagerSlidingTabStrip.b {

    public PagerTabItem(String id, CharSequence title) {
        super(id, title);
    }

    @Override
    public View a(Context context, int index, ViewPager viewPager) {
        // The listeners set below replace any click or focus listener that the superclass set on
        // this view.
        View tab = super.a(context, index, viewPager);
        tab.setOnClickListener(new PagerTabClickListener(this, viewPager, index));
        tab.setOnFocusChangeListener(new PagerTabFocusListener(this, viewPager, index));
        return tab;
    }
}
