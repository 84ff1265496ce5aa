/*
 * Paged, vertically scrolling list of the games in one category, or of the locally cached games
 * when the category id is MYGAME. Each load arrives in onDataLoaded, which appends the games and
 * groups them into rows of columnCount games that the adapter shows. It then refreshes the page
 * label and the previous/next buttons. The current page is the focused row plus one; it is
 * compared with offset (rows built) and totalPages to decide whether canLoadNext or
 * canLoadPrevious allow another load. Screen scrolls record a pending direction in scrollRequest,
 * which onFocusFallback applies.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.focus.anim.ScrollRequestState;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseRecycleFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.GroupItemFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.NetworkAsyncListFragment;
import com.zalneren.controller.lemigameassistance.manager.GameCacheManager;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.model.GamesTimeLineModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.CategoryDetailAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.model.GameListHolder;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.mario.base.utils.ListSlicer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CategoryDetailFragment extends GroupItemFragment<GameModel> {
    /**
     * Every game loaded so far, in load order; rows are sliced from it.
     */
    private final List<GameModel> games = new ArrayList<>();
    /**
     * Handed to the adapter in createAdapter; appendPages adds to it and notifies the adapter.
     */
    private final List<GameListHolder> rows = new ArrayList<>();
    private ImageView emptyView;
    private TextView pageNumText;
    private ProgressBar loadMoreProgress;
    private ImageView preButton, nextButton;
    private String categoryId;
    /**
     * Game count used for paging. It comes first from the arguments and is replaced by the server
     * count or the cache size after a load.
     */
    private int totalCount;
    private int totalPages;
    /**
     * One-based page of the focused row, computed in computePaging.
     */
    private int currentPage;
    private ScrollRequestState scrollRequest;

    private void initScrollRequest() {
        this.scrollRequest = new ScrollRequestState();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            this.categoryId = args.getString(ArgumentKeys.CATEGORY_ID);
            this.totalCount = args.getInt(ArgumentKeys.TOTAL_COUNT);
        }
    }

    private void refreshPaging() {
        updatePageIndicator();
        updateNavButtons();
    }

    /**
     * offset counts the rows built so far, and only rows at or above the previous offset are
     * built. Example with columnCount 10: 20 games give 2 rows. Loading 10 more makes 30, so
     * offset becomes 3 and only row 2 (games 20 to 29) is added. A final row can be short; for
     * example, 25 games end with a row of 5.
     */
    private void appendPages() {
        int previousOffset = this.offset;
        this.offset = (int) Math.ceil((this.games.size() / (double) this.columnCount));
        for (int i = previousOffset; i < this.offset; i++) {
            int startIndex = i * this.columnCount;
            int endIndex = startIndex + this.columnCount;
            if (endIndex > this.games.size())
                endIndex = this.games.size();
            rows.add(new GameListHolder(new ListSlicer<GameModel>().slice(games, startIndex, endIndex)));
        }
        if (rows.size() > 0)
            this.adapter.notifyItemRangeInserted(previousOffset, offset - previousOffset);
    }

    private void updateEmptyView() {
        // Locked on rows, the same list the adapter reads; an empty list shows the empty image.
        synchronized (this.rows) {
            if (CollectionUtils.isEmpty(this.rows)) {
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePageIndicator() {
        computePaging();
        if (this.totalPages < 1) {
            this.pageNumText.setVisibility(View.GONE);
        } else {
            this.pageNumText.setVisibility(View.VISIBLE);
        }
        // The label is set even when it is hidden; with no games it reads 1 / 0.
        this.pageNumText.setText(currentPage + " / " + totalPages);
    }

    private void computePaging() {
        // Example: totalCount 45 with columnCount 10 gives 5 pages.
        this.totalPages = (int) Math.ceil((this.totalCount / (double) this.columnCount));
        int childPosition = this.recyclerView.getChildPosition(this.recyclerView.getFocusedChild());
        // A negative position, such as when no row is focused, counts as row 0, so currentPage is
        // at least 1.
        if (childPosition < 0) {
            childPosition = 0;
        }
        this.currentPage = childPosition + 1;
    }

    private void hideNavButtons() {
        this.preButton.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.GONE);
    }

    /**
     * Next shows only when there are at least two pages and the current position is before the
     * last page. Previous shows whenever the position is past 0. With 5 pages, position 4 hides
     * next.
     */
    private void updateNavButtons() {
        if (this.totalPages <= 1) {
            nextButton.setVisibility(View.GONE);
        } else {
            if (getCurrentPosition() < this.totalPages - 1) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
            }
        }

        if (getCurrentPosition() > 0) {
            preButton.setVisibility(View.VISIBLE);
        } else {
            preButton.setVisibility(View.GONE);
        }
    }

    /**
     * The whole cached list comes back in one call, and totalCount becomes its size; a null cache
     * result is returned as is.
     */
    private List<GameModel> loadMyGames() {
        List<GameModel> result = GameCacheManager.getInstance().getGames();
        if (result != null) {
            totalCount = result.size();
        }
        return result;
    }

    private void addGames(List<GameModel> games) {
        this.games.addAll(games);
        appendPages();
        updateEmptyView();
    }

    /**
     * Throws ExecutionException for a null response, or for a nonzero ret on the first page. A
     * nonzero ret on a later page, or an empty game list, returns null. totalCount is refreshed
     * from the response count only when games come back.
     */
    private List<GameModel> loadCategoryGames(int startItem, int pageSize) throws ExecutionException {
        List<GameModel> result = null;
        GamesTimeLineModel games = GameListApi.fetchGames(startItem, pageSize, this.categoryId, GameOptionFields.CATEGORY_LITE
                .getOptionFields());
        if (games == null) {
            throw new ExecutionException(new IllegalStateException("data size is null"));
        } else if (games.getRet() != 0) {
            if (startItem == 0) {
                throw new ExecutionException(new IllegalStateException("data size is null"));
            }
        } else {
            if (!CollectionUtils.isEmpty(games.getGames())) {
                totalCount = games.getCount();
                result = games.getGames();
            }
        }
        return result;
    }

    private void initViews() {
        this.emptyView = (ImageView) this.rootView.findViewById(R.id.empty_view);
        this.pageNumText = (TextView) this.rootView.findViewById(R.id.category_detail_page_num);
        this.loadMoreProgress = (ProgressBar) this.rootView.findViewById(R.id.load_more_progress);
        this.preButton = (ImageView) this.rootView.findViewById(R.id.category_detail_pre_screen_button);
        this.nextButton = (ImageView) this.rootView.findViewById(R.id.category_detail_next_screen_button);
        this.preButton.setOnClickListener(new CategoryDetailPreScreenClickListener(this));
        this.nextButton.setOnClickListener(new CategoryDetailNextScreenClickListener(this));
    }

    /**
     * Ten games per row, which also sets the page size used by computePaging.
     */
    private void initPageSize() {
        this.columnCount = 10;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_detail_fragment;
    }

    @Override
    protected List<GameModel> loadData(int startItem, int pageSize) throws ExecutionException {
        // MYGAME is the cid that CategoryFragment.SpecialCategory gives its local entry.
        if ("MYGAME".equals(categoryId)) {
            return loadMyGames();
        }
        return loadCategoryGames(startItem, pageSize);
    }

    @Override
    protected void onDataLoaded(int startItem, int count, PagedLoader.PageResult<GameModel> page) {
        // Runs after loadData, so totalCount already reflects the latest response when paging is
        // refreshed.
        addGames(page.items);
        refreshPaging();
    }

    @Override
    protected void onLoadError(int startItem, ExecutionException e) {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initViews();
        initPageSize();
        initScrollRequest();
        // The buttons start hidden until the first load refreshes them; initViews must run first
        // because it finds them.
        hideNavButtons();
        requestFocusAt(0);
    }

    @Override
    protected BaseModelAdapter createAdapter() {
        this.adapter = new CategoryDetailAdapter();
        ((CategoryDetailAdapter) adapter).setItems(rows);
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        this.layoutManager = new LinearLayoutManager(AppContext.getContext());
        this.layoutManager.setOrientation(OrientationHelper.VERTICAL);
        return this.layoutManager;
    }

    @Override
    protected BaseRecycleFragment.LayoutOrientation getOrientation() {
        return BaseRecycleFragment.LayoutOrientation.VERTICAL;
    }

    @Override
    protected int getChildDepth() {
        return 1;
    }

    @Override
    protected String getCacheKey() {
        // One cache entry per category id.
        return "CategoryDetail" + this.categoryId;
    }

    @Override
    protected NetworkAsyncListFragment.LoadNetworkTimes getLoadTimes() {
        // The cached local list loads in a single pass; other categories keep loading page by
        // page.
        if ("MYGAME".equals(this.categoryId)) {
            return NetworkAsyncListFragment.LoadNetworkTimes.ONCE;
        }
        return NetworkAsyncListFragment.LoadNetworkTimes.MORE;
    }

    @Override
    protected void onFocusFallback() {
        updatePageIndicator();
        updateNavButtons();
        // A pending screen scroll takes precedence over the base fallback.
        if (scrollRequest.hasPendingVertical()) {
            scrollRequest.applyPendingScroll(recyclerView);
        } else {
            super.onFocusFallback();
        }
    }

    @Override
    protected boolean canLoadNext() {
        // Loads more only for network categories, when the focused row is the last row built and
        // more pages exist. Example: offset 3 and totalPages 5 with focus on row 2 give
        // currentPage 3, so the result is true.
        return !"MYGAME".equals(this.categoryId)
                && this.currentPage == this.offset && this.offset < this.totalPages;
    }

    @Override
    protected boolean canLoadPrevious() {
        // Same test as canLoadNext, except the focused row must be the second-to-last row built.
        return !"MYGAME".equals(this.categoryId)
                && this.currentPage == this.offset - 1 && this.offset < this.totalPages;
    }

    @Override
    protected boolean scrollPrevious() {
        // Moves one row up, clamped at 0, and records an upward scroll for onFocusFallback to
        // apply.
        int pre = getCurrentPosition() - 1;
        if (pre < 0)
            pre = 0;
        recyclerView.smoothScrollToPosition(pre);
        scrollRequest.requestScrollUp();
        return true;
    }

    @Override
    protected boolean scrollNext() {
        // Moves one row down, clamped at the last adapter item, and records a downward scroll.
        int next = getCurrentPosition() + 1;
        if (next >= adapter.getItemCount())
            next = adapter.getItemCount() - 1;
        recyclerView.smoothScrollToPosition(next);
        scrollRequest.requestScrollDown();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A missing argument bundle leaves categoryId null and totalCount 0.
        readArguments();
        return rootView;
    }
}
