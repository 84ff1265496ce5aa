/*
 * A subject's page (SubjectDetailFragment) under the subject's name.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.SubjectDetailFragment;

public class SubjectDetailActivity extends BaseFragmentActivity {

    /**
     * The subject id is stored as a long, so the fragment must read it as a long. The name under
     * KEY_TITLE feeds getTitleText, and both extras reach SubjectDetailFragment as its arguments.
     */
    public static void launch(Context context, long subjectId, String name) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra(ArgumentKeys.SUBJECT_ID, subjectId);
        intent.putExtra(ArgumentKeys.KEY_TITLE, name);
        launchIntent(context, intent);
    }

    @Override
    protected Fragment createFragment() {
        return new SubjectDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_title_fragment_activity;
    }

    @Override
    protected String getTitleText() {
        // Shows the name given to launch. A launch without one passes null to the TitleView.
        return getIntent().getStringExtra(ArgumentKeys.KEY_TITLE);
    }
}
