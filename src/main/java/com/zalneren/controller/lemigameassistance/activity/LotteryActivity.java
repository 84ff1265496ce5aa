/*
 * The lottery screen (LotteryFragment) for a lottery open from start to end (seconds).
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.LotteryFragment;

/**
 * Keeps the base layout, so this screen has no title bar.
 */
public class LotteryActivity extends BaseFragmentActivity {

    /**
     * Both times go as long extras and become LotteryFragment's arguments. Reading either one back
     * as a long without a default needs both to be present.
     */
    public static void launch(Context context, long startTime, long endTime) {
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.putExtra(ArgumentKeys.KEY_START_TIME, startTime);
        intent.putExtra(ArgumentKeys.KEY_END_TIME, endTime);
        launchIntent(context, intent);
    }

    @Override
    protected Fragment createFragment() {
        return new LotteryFragment();
    }
}
