/*
 * The main screen (layout explore_activity): the title bar over the explore tabs
 * (ExploreTabHostFragment). A key-down goes first to the tabs' current page, then to the views
 * (which move focus inside a page or page the pager), and when neither handles it, to the tab
 * host's direction handling between the tab strip and the page.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.ExploreTabHostFragment;

public class ExploreActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchIntent(context, new Intent(context, ExploreActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return new ExploreTabHostFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.explore_activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        Fragment fragment = getFragment();
        return event.getAction() == KeyEvent.ACTION_DOWN && fragment instanceof ExploreTabHostFragment
                && ((ExploreTabHostFragment) fragment).onKeyDirection(event.getKeyCode(), event);
    }
}
