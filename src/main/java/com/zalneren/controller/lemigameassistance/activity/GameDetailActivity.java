/*
 * A game's page (GameDetailFragment) under the game detail title.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.GameDetailFragment;

public class GameDetailActivity extends BaseFragmentActivity {

    /**
     * Only the package name is passed, and it reaches GameDetailFragment under KEY_PACKAGE_NAME.
     * From a context that is not an Activity, launchIntent adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, String packageName) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra(ArgumentKeys.KEY_PACKAGE_NAME, packageName);
        launchIntent(context, intent);
    }

    @Override
    protected Fragment createFragment() {
        return new GameDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_title_fragment_activity;
    }

    @Override
    protected String getTitleText() {
        // A fixed title from resources, not a name passed in as on the category and subject
        // screens.
        return getString(R.string.game_detail_title);
    }
}
