/*
 * Shows a random tip and the app version on the welcome screen, then hands off to the next screen.
 * initView fills the texts, starts an account sync and the startup preloads through
 * StartupPreloadManager, and queues an EnterAppRunnable on ThreadPool. enterApp picks
 * StartUpActivity when startup posters are available and ExploreActivity otherwise, then finishes
 * the hosting activity if it is still attached.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.ExploreActivity;
import com.zalneren.controller.lemigameassistance.activity.StartUpActivity;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.manager.StartupPreloadManager;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.SystemUtil;

import java.util.Random;

public class WelcomeFragment extends BaseFragment {

    private String tip;
    private String versionName;

    private TextView tipsText;
    private TextView versionText;

    private void initViews() {
        tipsText = (TextView) rootView.findViewById(R.id.welcome_tips);
        versionText = (TextView) rootView.findViewById(R.id.welcome_version_name);
    }

    private void initContent() {
        String[] tips = getResources().getStringArray(R.array.tips);

        Random random = new Random();
        // Picks any index in [0, length); the tips array must not be empty, because Random.nextInt
        // throws for a bound of 0.
        int pos = random.nextInt(tips.length);

        this.tip = tips[pos];
        this.versionName = SystemUtil.getVersionName(AppContext.getContext());
        bindText();

        GameMasterAccountManager.getInstance().syncAccountInfo();
    }

    private void bindText() {
        tipsText.setText(tip);
        versionText.setText(versionName);
    }

    /**
     * Start {@code StartupPreloadManager} to preload something
     */
    private void preloadStartup() {
        StartupPreloadManager.getInstance().preloadStartup();
    }

    private void preloadRecommend() {
        StartupPreloadManager.getInstance().preloadRecommend();
    }

    /**
     * Run the enter task on the thread pool
     */
    private void scheduleEnter() {
        // The runnable holds this fragment and runs on a pool thread rather than inside initView.
        ThreadPool.execute(new EnterAppRunnable(this));
    }

    final void enterApp() {
        // Falls back to the application context when detached, where getActivity would be null;
        // the finish step below is guarded the same way.
        Context context = isAdded() ? getActivity() : AppContext.getContext();

        if (StartupPreloadManager.getInstance().hasStartupPosters()) {
            StartUpActivity.launch(context);
        } else {
            ExploreActivity.launch(context);
        }

        if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initViews();
        initContent();

        preloadStartup();
        preloadRecommend();
        scheduleEnter();
    }

}
