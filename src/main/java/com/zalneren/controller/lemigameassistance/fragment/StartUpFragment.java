/*
 * Shows the preloaded startup posters as swipeable pages, or goes straight to the explore screen
 * when there are none. The base class drives the order: initView looks up the ViewPager, then
 * loadData reads the poster URLs from StartupPreloadManager. It builds one StartUpPosterView per
 * usable URL into posterViews and attaches PosterPagerAdapter, which pages over that same list.
 * With no posters, ExploreActivity is launched instead and the hosting activity is finished.
 * Shown posters are recorded with StartupPreloadManager; each stays POSTER_SHOW_TIME, and after
 * the last one the explore screen follows.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.ExploreActivity;
import com.zalneren.controller.lemigameassistance.fragment.base.AsyncLoadFragment;
import com.zalneren.controller.lemigameassistance.manager.StartupPreloadManager;
import com.zalneren.controller.lemigameassistance.utils.PagerScrollUtils;
import com.zalneren.controller.lemigameassistance.view.StartUpPosterView;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StartUpFragment extends AsyncLoadFragment {

    private static final long POSTER_SHOW_TIME = 3000L;

    private ViewPager viewPager;
    /**
     * One prebuilt view per page, in poster order; the adapter indexes this list directly, so its
     * size is the page count.
     */
    private List<StartUpPosterView> posterViews = new ArrayList<>();

    private final Runnable nextPosterTask = new Runnable() {
        @Override
        public void run() {
            showNextPoster();
        }
    };

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    private void loadPosters() {
        List<String> posters = StartupPreloadManager.getInstance().getStartupPosters();

        // A null or empty list means preloading produced nothing to show, so the user leaves this
        // screen at once.
        if (!hasPosters(posters)) {
            gotoExplore();
            return;
        }

        addPosters(posters);
        setupAdapter();
        StartupPreloadManager.getInstance().recordStartupShown();
        viewPager.postDelayed(nextPosterTask, POSTER_SHOW_TIME);
    }

    private void showNextPoster() {
        if (!isAdded()) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next < posterViews.size()) {
            viewPager.setCurrentItem(next);
            viewPager.postDelayed(nextPosterTask, POSTER_SHOW_TIME);
        } else {
            gotoExplore();
        }
    }

    private void setupAdapter() {
        PagerScrollUtils.setScrollerDuration(viewPager);
        PosterPagerAdapter adapter = new PosterPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * Add posters view to activity
     *
     * @param posters poster image urls
     */
    private void addPosters(List<String> posters) {
        if (CollectionUtils.isEmpty(posters)) {
            return;
        }

        for (String poster : posters) {
            // Blank URLs are skipped, and so is every URL once the fragment is detached, because
            // getActivity would then be null for newInstance.
            if (TextUtils.isEmpty(poster) || !isAdded()) {
                continue;
            }
            StartUpPosterView posterView = StartUpPosterView.newInstance(getActivity());
            posterView.setData(poster);
            posterViews.add(posterView);
        }
    }

    private boolean hasPosters(List<String> posters) {
        return !CollectionUtils.isEmpty(posters);
    }

    /**
     * When attached, the launch comes from the activity, which is then finished so back does not
     * return here; when detached there is no activity to finish, so the application context is
     * used.
     */
    private void gotoExplore() {
        if (isAdded()) {
            ExploreActivity.launch(getActivity());
            getActivity().finish();
        } else {
            ExploreActivity.launch(AppContext.getContext());
        }
    }

    private class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return posterViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Pages are not inflated here; the prebuilt view for this position is attached to the
            // pager and returned itself as the page key.
            StartUpPosterView posterView = posterViews.get(position);
            ((ViewPager) container).addView(posterView);
            return posterView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            StartUpPosterView posterView = posterViews.get(position);
            ((ViewPager) container).removeView(posterView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as its
            // key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as moved makes the pager rebuild all pages whenever the adapter
            // is notified of a change.
            return POSITION_NONE;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.start_up_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void loadData() {
        loadPosters();
    }

}
