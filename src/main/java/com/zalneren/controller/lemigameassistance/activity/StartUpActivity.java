/*
 * Shows the startup posters (StartUpFragment), which then lead on to explore.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.fragment.StartUpFragment;

public class StartUpActivity extends BaseFragmentActivity {

    /**
     * No extras are set, so getExtras() returns null and StartUpFragment gets null arguments.
     */
    public static void launch(Context context) {
        launchIntent(context, new Intent(context, StartUpActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        // Called only when the container is empty, so a fragment restored after recreation is
        // kept.
        return new StartUpFragment();
    }
}
