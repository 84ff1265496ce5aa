/*
 * Base of the app's screens: an activity that hosts one fragment in fragment_container (layout
 * base_fragment_activity, or base_title_fragment_activity for a titled screen, whose TitleView
 * shows getTitleText). The fragment gets the intent's extras as its arguments. Key-downs from the
 * remote go first to the hosted fragment's onKeyEvent, and only unhandled ones to the views.
 */
package com.zalneren.controller.lemigameassistance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.view.TitleView;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Starts the activity from any context; one that is not an Activity needs a new task.
     */
    static void launchIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract Fragment createFragment();

    protected int getLayoutId() {
        return R.layout.base_fragment_activity;
    }

    /**
     * Title for the title bar of a titled layout; null keeps the app name.
     */
    protected String getTitleText() {
        return null;
    }

    protected Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        TitleView titleView = (TitleView) findViewById(R.id.title_layout);
        if (titleView != null) {
            titleView.setTitle(getTitleText());
        }
        if (getFragment() == null) {
            Fragment fragment = createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment fragment = getFragment();
        if (event.getAction() == KeyEvent.ACTION_DOWN && fragment instanceof BaseFragment
                && ((BaseFragment) fragment).onKeyEvent(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
