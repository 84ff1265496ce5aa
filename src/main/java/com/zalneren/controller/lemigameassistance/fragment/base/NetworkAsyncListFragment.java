/*
 * A list screen whose items come from a PagedLoader. prepareData shows the loading tips; loadData
 * asks a PagingController for the first items: all at once (ONCE) or two pages of getPageSize
 * items (MORE). NetworkListLoader fetches pages through loadData(start, count), and
 * NetworkLoadListener hands results to onDataLoaded and failures to onLoadError after updating the
 * tips. A tips refresh loads the first page again. At a page edge, a key moves on only when the
 * subclass scrolls (scrollPrevious / scrollNext), and moving on loads the next page when
 * canLoadNext or canLoadPrevious allow it; the arrow buttons do the same through showPrevious /
 * showNext. onFocusFallback runs each time the list stops scrolling.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.cache.PagingController;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.mario.base.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class NetworkAsyncListFragment<T> extends BaseRecycleFragment {

    public enum LoadNetworkTimes {
        ONCE, MORE
    }

    /**
     * From tips_view, which every list layout holds.
     */
    protected TipsView tipsView;

    /**
     * Optional load_more_progress, shown while a later page loads.
     */
    private ProgressBar loadMoreProgress;

    private PagingController<T> pagingController;

    /**
     * Name of the loader's memory cache; null for none.
     */
    protected abstract String getCacheKey();

    /**
     * Runs on a worker thread; a failed load throws.
     */
    protected abstract List<T> loadData(int start, int count) throws ExecutionException;

    protected abstract void onDataLoaded(int start, int count, PagedLoader.PageResult<T> result);

    protected abstract void onLoadError(int start, ExecutionException e);

    protected abstract LoadNetworkTimes getLoadTimes();

    /**
     * Items per request when loading MORE.
     */
    protected int getPageSize() {
        return 20;
    }

    protected boolean scrollPrevious() {
        return false;
    }

    protected boolean scrollNext() {
        return false;
    }

    protected boolean canLoadNext() {
        return false;
    }

    protected boolean canLoadPrevious() {
        return false;
    }

    protected void onFocusFallback() {
    }

    void hideLoading() {
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.GONE);
        }
    }

    void showLoadError() {
        ToastUtils.showToast(R.string.loading_timeout);
    }

    void notifyDataChanged() {
        // onDataLoaded, which runs next, tells the adapter of the rows it adds; a whole-list change
        // here would take focus off the focused row and give it to the first row's first card.
    }

    private void loadNextIfAllowed() {
        if (pagingController != null && (canLoadNext() || canLoadPrevious())) {
            if (loadMoreProgress != null) {
                loadMoreProgress.setVisibility(View.VISIBLE);
            }
            pagingController.loadMore();
        }
    }

    /**
     * After an arrow click has scrolled, moves focus on into the next group.
     */
    public void showNext(View current) {
        loadNextIfAllowed();
        if (orientation == LayoutOrientation.HORIZONTAL) {
            onFocusRight(current);
        } else {
            onFocusDown(current);
        }
    }

    public void showPrevious(View current) {
        if (orientation == LayoutOrientation.HORIZONTAL) {
            onFocusLeft(current);
        } else {
            onFocusUp(current);
        }
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        tipsView = (TipsView) root.findViewById(R.id.tips_view);
        loadMoreProgress = (ProgressBar) root.findViewById(R.id.load_more_progress);
        tipsView.setOnRefreshListener(new TipsView.TipsRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The retry button acts only with this listener, which also takes focus on to the list
        // when the tips hide; a screen may set its own.
        tipsView.setOnFocusLostListener(new TipsView.TipsFocusLostListener() {
            @Override
            public void onFocusLost() {
                FocusHelper.focusFirstItem(recyclerView);
            }
        });
    }

    @Override
    protected void prepareData() {
        tipsView.setStatus(TipsView.TipsStatus.LOADING);
    }

    @Override
    protected void loadData() {
        // PagingController asks for its first argument on the first load and for its second on each
        // later one. Paged lists start with two pages, so that the next one is fetched while the
        // user is still on the one before the last.
        boolean once = getLoadTimes() == LoadNetworkTimes.ONCE;
        pagingController = new PagingController<T>(new NetworkListLoader(this), new NetworkLoadListener(this),
                once ? Integer.MAX_VALUE : 2 * getPageSize(), once ? Integer.MAX_VALUE : getPageSize(), false);
        pagingController.loadMore();
    }

    @Override
    protected void resetScrolling() {
        super.resetScrolling();
        onFocusFallback();
    }

    @Override
    protected boolean canMoveUp() {
        return scrollPrevious();
    }

    @Override
    protected boolean canMoveLeft() {
        return scrollPrevious();
    }

    @Override
    protected boolean canMoveDown() {
        loadNextIfAllowed();
        return scrollNext();
    }

    @Override
    protected boolean canMoveRight() {
        loadNextIfAllowed();
        return scrollNext();
    }
}
