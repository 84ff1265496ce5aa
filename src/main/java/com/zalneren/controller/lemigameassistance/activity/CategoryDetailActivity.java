/*
 * A category's games (CategoryDetailFragment) under the category's name.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.CategoryDetailFragment;

public class CategoryDetailActivity extends BaseFragmentActivity {

    /**
     * The name goes under KEY_TITLE, which getTitleText reads back. BaseFragmentActivity.onCreate
     * hands all three extras to CategoryDetailFragment as its arguments, where CATEGORY_ID and
     * TOTAL_COUNT are read.
     */
    public static void launch(Context context, String categoryId, String name, int totalCount) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra(ArgumentKeys.CATEGORY_ID, categoryId);
        intent.putExtra(ArgumentKeys.TOTAL_COUNT, totalCount);
        intent.putExtra(ArgumentKeys.KEY_TITLE, name);
        launchIntent(context, intent);
    }

    @Override
    protected Fragment createFragment() {
        return new CategoryDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        // The titled layout gives the screen a TitleView. A launch with a null name passes null on
        // to setTitle.
        return R.layout.base_title_fragment_activity;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra(ArgumentKeys.KEY_TITLE);
    }
}
