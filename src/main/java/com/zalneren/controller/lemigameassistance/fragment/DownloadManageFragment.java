/*
 * Lists resumable downloads plus the downloads of packages still waiting in the install or unzip
 * managers as a vertical list, and shows an image when that list is empty. loadData merges the two
 * queries into one result. onDataLoaded appends that result to the same downloads list that
 * createAdapter handed to DownloadingAdapter, so notifying the adapter is enough to show the new
 * rows. initView wires the empty view, item height, adapter listeners and first-item focus after
 * the base view is built. focusState is shared by focusItemView and focusNextItem so that each row
 * can reuse the same button column.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.download.DownloadUtils;
import com.zalneren.controller.lemigameassistance.fragment.base.NetworkAsyncListFragment;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;
import com.zalneren.controller.lemigameassistance.manager.InstallManager;
import com.zalneren.controller.lemigameassistance.manager.ZipManager;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.DownloadingAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.item.DownloadingItemView;
import com.zalneren.mario.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DownloadManageFragment extends NetworkAsyncListFragment<DownloadInfo> {
    /**
     * Remembers the row index and which of its buttons last held focus; it starts at row 0 with no
     * button.
     */
    private class FocusState {
        public int lastPosition = 0;
        public DownloadingItemView.FocusButton lastButton = DownloadingItemView.FocusButton.NONE;

    }
    /**
     * Static, so every instance shares it; it stays 0 until initItemWidth has run once.
     */
    static int itemHeight = 0;
    private ImageView emptyView;
    private FocusState focusState = new FocusState();
    /**
     * This exact list object is given to the adapter, so it must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();

    // Moves focus to the remembered button of the next item, or of the previous one if there is no next one.
    final void focusNextItem() {
        // Called before the focused row is removed. Example: on row 2 of 3 items, position becomes
        // 3, which is past the end, so focus goes to row 1; with a single item it becomes -1 and
        // the method returns.
        int position = getCurrentPosition() + 1;
        if (position > adapter.getItemCount() - 1) {
            position = adapter.getItemCount() - 2;
            if (position < 0) {
                return;
            }
        }

        // The holder is null when that row is not currently laid out, and then focus is left where
        // it is.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position);
        if (holder != null && holder.itemView != null && holder.itemView instanceof DownloadingItemView) {
            ((DownloadingItemView) holder.itemView).requestFocusOn(focusState.lastButton);
        }
    }

    private void updateEmptyView() {
        // Called after each load, so the image follows the merged list rather than the layout
        // default.
        if (CollectionUtils.isEmpty(downloads)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private List<DownloadInfo> loadDownloadTasks() {
        // Only downloads matching the resumable filter are returned here.
        return DownloadManager.getInstance().queryDownloads(
                DownloadUtils.buildResumableFilter().toQuery());
    }

    private List<String> loadPendingPackages() {
        // A package pending in both managers is added twice; the list is passed on as is.
        List<String> packages = new ArrayList<String>();
        packages.addAll(InstallManager.getInstance().getPendingPackages());
        packages.addAll(ZipManager.getInstance().getPendingPackages());

        return packages;
    }

    private List<DownloadInfo> loadDownloadInfos(List<String> packages) {
        return DownloadManager.getInstance().queryDownloadsByPackages(packages);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.downloading_manage_fragment;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected List<DownloadInfo> loadData(int start, int count) {
        // This local list shadows the field; the field is filled only in onDataLoaded. start and
        // count are ignored and everything comes back in one list, with no de-duplication
        // between the two queries.
        List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
        downloads.addAll(loadDownloadTasks());
        downloads.addAll(loadDownloadInfos(loadPendingPackages()));
        return downloads;
    }

    @Override
    protected LoadNetworkTimes getLoadTimes() {
        return LoadNetworkTimes.ONCE;
    }

    @Override
    protected void onDataLoaded(int start, int count,
            PagedLoader.PageResult<DownloadInfo> result) {
        // Items are appended, not replacing earlier rows.
        downloads.addAll(result.items);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Errors leave the list and the empty view as they were.
     */
    @Override
    protected void onLoadError(int start, ExecutionException error) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The steps after this read rootView, adapter and recyclerView, so they must run after
        // super.initView.
        super.initView(view, savedInstanceState);
        initEmptyView();
        initItemHeight();
        initListeners();
        initFocusHelper();
    }

    // Keeps the focused button of an item; when the item changes, the same button is focused in the new item.
    void focusItemView(View v) {
        // Example: the remembered button is pause and the user moves down to row 1, landing on
        // another button; lastPosition becomes 1 and focus is sent back to pause on row 1.
        // lastButton only changes when the user moves between buttons within the same row.
        int position = getCurrentPosition();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(getCurrentPosition());
        if (holder != null && holder.itemView != null && holder.itemView instanceof DownloadingItemView) {
            DownloadingItemView.FocusButton focusButton = ((DownloadingItemView) holder.itemView).focusButtonOf(v);

            if (focusState.lastPosition != position) {
                focusState.lastPosition = position;
                if (focusState.lastButton != focusButton) {
                    ((DownloadingItemView) holder.itemView).requestFocusOn(focusState.lastButton);
                }
            } else if (focusState.lastButton != focusButton) {
                focusState.lastButton = focusButton;
            }
        }
    }

    @Override
    protected BaseModelAdapter createAdapter() {
        // Stored in the inherited field as well as returned, because initListeners and the focus
        // methods use that field.
        adapter = new DownloadingAdapter();
        ((DownloadingAdapter) adapter).setItems(downloads);
        return adapter;
    }

    @Override
    protected LayoutOrientation getOrientation() {
        return LayoutOrientation.VERTICAL;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // Also stored in the inherited layoutManager field.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    private void initEmptyView() {
        emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
    }

    private void initItemHeight() {
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.mario_142dp);
    }

    private void initFocusHelper() {
        FocusHelper.focusFirstItem(recyclerView);
    }

    private void initListeners() {
        // Both listeners are given this fragment.
        adapter.setSelectListener(new DownloadScrollListener(this));
        adapter.setItemRemoveListener(new DownloadItemRemoveListener(this));
    }
}
