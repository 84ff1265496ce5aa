/*
 * Lists the games kept by GameCacheManager so the user can uninstall them, showing an empty image
 * when there are none. In initView the base list setup runs first. Then the empty view, item
 * height, adapter check listener and first-item focus are set up, and a listener is registered
 * with GameCacheManager. The one-time load takes the manager's current games, appends them to
 * games, which backs UninstallAdapter, and refreshes both the list and the empty view.
 * refreshNextItem moves manage focus to the row after the current one.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseRecycleFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.NetworkAsyncListFragment;
import com.zalneren.controller.lemigameassistance.manager.GameCacheManager;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.UninstallAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.item.UninstallItemView;
import com.zalneren.mario.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class UninstallManageFragment extends NetworkAsyncListFragment<GameModel> {
    /**
     * Uninstall cell height
     */
    static int itemHeight = 0;
    /**
     * Where games stored
     */
    final ArrayList<GameModel> games = new ArrayList<>();
    /**
     * Adjust this view to display, while there is any games or not.
     */
    private ImageView emptyView;
    /**
     * Listener registered with {@link GameCacheManager}
     */
    private GameCacheManager.GameCacheListener managerListener = new UninstallPackageListener(this);

    /**
     * Request focus for the first item
     */
    private void initFocus() {
        FocusHelper.focusFirstItem(recyclerView);
    }

    final void updateEmptyView() {
        // Locks games while checking it, so a change made under the same lock is not seen half
        // done.
        synchronized (games) {
            if (CollectionUtils.isEmpty(games)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
    }

    private void initItemHeight() {
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.mario_142dp);
    }

    private void setAdapterListener() {
        adapter.setSelectListener(new UninstallScrollListener(this));
    }

    /**
     * Find the next view holder and then request manage focus
     */
    final void refreshNextItem() {
        // Moves one row down, clamped to the last row. With 5 items and current position 4, next
        // is 5, clamped to 4, so the current row is refreshed. With 0 items it clamps to -1 and
        // returns.
        int nextPosition = getCurrentPosition() + 1;

        if (nextPosition > (adapter.getItemCount() - 1)) {
            nextPosition = adapter.getItemCount() - 1;
            /*
             * Adapter is empty
             */
            if (nextPosition < 0) {
                return;
            }
        }

        // The holder is null when that row is not laid out, and only UninstallItemView rows can
        // take manage focus; either miss leaves focus as it is.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(nextPosition);
        if (viewHolder == null || viewHolder.itemView == null || !(viewHolder.itemView instanceof UninstallItemView)) {
            return;
        }
        UninstallItemView itemView = (UninstallItemView) viewHolder.itemView;
        itemView.requestManageFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uninstall_fragment;
    }

    @Override
    protected List<GameModel> loadData(int start, int count) {
        return GameCacheManager.getInstance().getGames();
    }

    @Override
    protected void onDataLoaded(int start, int count, PagedLoader.PageResult<GameModel> result) {
        // Appends the loaded games to the list handed to the adapter, then redraws the whole list
        // and updates the empty view.
        games.addAll(result.items);
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    @Override
    protected void onLoadError(int start, ExecutionException e) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        initViews();
        initItemHeight();
        setAdapterListener();
        initFocus();

        // Registers managerListener, which holds this fragment, with the shared manager instance.
        GameCacheManager.getInstance().addListener(managerListener);
    }

    @Override
    protected BaseModelAdapter createAdapter() {
        adapter = new UninstallAdapter();
        ((UninstallAdapter) adapter).setItems(games);
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /*
     * Vertical
     */
    @Override
    protected BaseRecycleFragment.LayoutOrientation getOrientation() {
        return BaseRecycleFragment.LayoutOrientation.VERTICAL;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected NetworkAsyncListFragment.LoadNetworkTimes getLoadTimes() {
        return NetworkAsyncListFragment.LoadNetworkTimes.ONCE;
    }

}
