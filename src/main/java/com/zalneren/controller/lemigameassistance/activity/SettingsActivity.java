/*
 * A titled screen of the settings tab: hosts the page that its FragmentItem names, with the given
 * title in the title bar.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.item.FragmentItem;

public class SettingsActivity extends BaseFragmentActivity {

    /**
     * Opens the page of the item; args, when given, become the page's arguments.
     */
    public static void launch(Context context, FragmentItem item, Bundle args, String title) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(ArgumentKeys.KEY_FRAGMENT_ITEM, item);
        intent.putExtra(ArgumentKeys.KEY_TITLE, title);
        launchIntent(context, intent);
    }

    @Override
    protected Fragment createFragment() {
        FragmentItem item = (FragmentItem) getIntent().getSerializableExtra(ArgumentKeys.KEY_FRAGMENT_ITEM);
        return Fragment.instantiate(this, item.getFragmentClass().getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_title_fragment_activity;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra(ArgumentKeys.KEY_TITLE);
    }
}
