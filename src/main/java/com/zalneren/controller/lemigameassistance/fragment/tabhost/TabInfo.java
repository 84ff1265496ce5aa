/*
 * One tab of a TabHostFragment: its tab item (id and title), the fragment class of its page and
 * the arguments that page is created with.
 */
package com.zalneren.controller.lemigameassistance.fragment.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.view.PagerTabItem;

public class TabInfo {

    final PagerTabItem tab;
    final Class<? extends Fragment> fragmentClass;
    final Bundle args;

    public TabInfo(PagerTabItem tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
