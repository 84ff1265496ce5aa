/*
 * The launcher screen: hosts WelcomeFragment, which shows a tip and the version while the
 * startup data preloads, then moves on to the startup posters or to explore.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.support.v4.app.Fragment;

import com.zalneren.controller.lemigameassistance.fragment.WelcomeFragment;

public class WelcomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new WelcomeFragment();
    }
}
