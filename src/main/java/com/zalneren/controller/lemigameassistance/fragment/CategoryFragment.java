/*
 * Horizontal strip of game categories shown in rows of eight. The list starts with a row of blank
 * placeholders, then the fixed MYGAME entry, then the categories fetched in one request.
 * onDataLoaded converts the response, showCategories builds the padded list, and rebuildRows
 * slices it into the rows the adapter shows. The FocusBoundaryHandler entry points move focus into
 * those rows by row position and slot, but give focus to the tips view whenever it is visible.
 * focusIndex, the index of the last real entry, lets focusTrailingItem find the matching slot in
 * the last row.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusBoundaryHandler;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusNavigator;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseRecycleFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.GroupItemFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.NetworkAsyncListFragment;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabHostFragment;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.model.CategoryListModel;
import com.zalneren.controller.lemigameassistance.model.CategoryModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.CategoryAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfo;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfoListHolder;
import com.zalneren.controller.lemigameassistance.utils.ModelConverter;
import com.zalneren.controller.lemigameassistance.view.KeepOrderViewGroup;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.mario.base.utils.ListSlicer;
import com.zalneren.mario.base.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CategoryFragment extends GroupItemFragment<CategoryModel> implements FocusBoundaryHandler {
    /**
     * Shared by every instance and refilled from SpecialCategory.MYGAME each time categories are
     * shown.
     */
    static CategoryInfo myGameInfo = new CategoryInfo();
    /**
     * One placeholder object reused for every empty slot.
     */
    static CategoryInfo emptyInfo = new CategoryInfo();
    /**
     * Row 1, slot 0 is the first entry after the leading placeholder row, which is the MYGAME
     * entry.
     */
    private final int[] defaultFocus = new int[]{1, 0};
    /**
     * Target for restoreLastFocus; it starts equal to defaultFocus.
     */
    private final int[] lastFocus = new int[]{1, 0};
    private int focusIndex;
    private List<CategoryInfo> categoryInfos = new ArrayList<>();
    private List<CategoryInfoListHolder> rows = new ArrayList<>();

    /**
     * Focuses the default item only when this fragment is the current tab of a parent
     * TabHostFragment.
     */
    final void restoreFocusIfSelected() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabHostFragment &&
                this.equals(((TabHostFragment) parent).getCurrentFragment())) {
            focusItem(defaultFocus[0], defaultFocus[1]);
        }
    }

    private void fillEmptyInfos() {
        for (int i = 0; i < columnCount; i++) {
            categoryInfos.add(obtainEmptyInfo());
        }
    }

    /**
     * Marks the shared object as empty again on each call, so every placeholder is the same
     * instance.
     */
    private CategoryInfo obtainEmptyInfo() {
        if (emptyInfo == null) {
            emptyInfo = new CategoryInfo();
        }
        emptyInfo.setEmpty(true);
        return emptyInfo;
    }

    private void addMyGameInfo() {
        fillInfo(myGameInfo, SpecialCategory.MYGAME);
        categoryInfos.add(myGameInfo);
    }

    /**
     * Rebuilds every row from scratch. offset becomes ceil(size / columnCount), and each row is a
     * slice of up to columnCount entries. With 16 entries and 8 columns, the rows hold entries 0
     * to 7 and 8 to 15.
     */
    private void rebuildRows() {
        offset = (int) Math.ceil((categoryInfos.size() / (double) columnCount));
        rows.clear();
        for (int i = 0; i < offset; i++) {
            int startIndex = i * columnCount;
            int endIndex = startIndex + columnCount;
            if (endIndex > categoryInfos.size()) {
                endIndex = categoryInfos.size();
            }
            rows.add(new CategoryInfoListHolder(new ListSlicer<CategoryInfo>().slice(categoryInfos, startIndex, endIndex)));
        }
        if (rows.size() > 0) {
            adapter.notifyItemRangeChanged(0, offset);
        }
    }

    private void fillInfo(CategoryInfo info, SpecialCategory category) {
        info.setCid(category.getCid());
        info.setName(category.getCategoryName());
        info.setIconResId(category.getIconResId());
    }

    /**
     * Returns null for a null or empty list; entries the converter maps to null are skipped.
     */
    private List<CategoryInfo> toCategoryInfos(List<CategoryModel> categories) {
        List<CategoryInfo> result = null;
        if (categories != null && !categories.isEmpty()) {
            result = new ArrayList<>();
            for (CategoryModel c : categories) {
                CategoryInfo info = ModelConverter.toCategoryInfo(c);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * Does nothing when position is negative, when no holder is found for the row, when its view
     * is not a KeepOrderViewGroup, or when the slot has no child.
     */
    private void focusItem(int position, int offset) {
        if (position >= 0) {
            RecyclerView.ViewHolder targetHolder = recyclerView.findViewHolderForPosition(position);
            if (targetHolder != null &&
                    targetHolder.itemView instanceof KeepOrderViewGroup) {
                KeepOrderViewGroup orderGroup = (KeepOrderViewGroup) targetHolder.itemView;
                View orderedChild = orderGroup.getOrderedChild(offset);
                if (orderedChild != null)
                    orderedChild.requestFocus();
            }
        }
    }

    private void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    /**
     * Eight entries per row.
     */
    private void configureGrid() {
        this.columnCount = 8;
        this.passThrough = false;
        this.selectedPosition = 1;
    }

    private void setupFocusLostListener() {
        this.tipsView.setOnFocusLostListener(new CategoryTipsFocusLostListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment;
    }

    @Override
    protected List<CategoryModel> loadData(int startItem, int pageSize) throws ExecutionException {
        CategoryListModel resModel = GameListApi.fetchCategories();
        if (resModel == null || CollectionUtils.isEmpty(resModel.getCategorys())) {
            throw new ExecutionException(new IllegalStateException("no categories"));
        }
        return resModel.getCategorys();
    }

    @Override
    protected void onDataLoaded(int startItem, int count, PagedLoader.PageResult<CategoryModel> page) {
        showCategories(toCategoryInfos(page.items));
    }

    @Override
    protected void onLoadError(int startItem, ExecutionException e) {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        configureGrid();
        setupFocusLostListener();
    }

    /**
     * Example with 5 fetched categories: 8 placeholders, MYGAME at index 8 and the categories at 9
     * to 13, so focusIndex becomes 13. Padding then adds 8 - 14 % 8 = 2 placeholders, giving 16
     * entries and 2 rows; with 7 categories the 16 entries need none. Entries are appended to the
     * existing list on each call.
     */
    public void showCategories(List<CategoryInfo> newData) {
        fillEmptyInfos();
        addMyGameInfo();
        categoryInfos.addAll(newData);
        setFocusIndex(categoryInfos.size() - 1);
        int padding = (columnCount - categoryInfos.size() % columnCount) % columnCount;
        for (int i = 0; i < padding; i++) {
            categoryInfos.add(obtainEmptyInfo());
        }
        rebuildRows();
    }

    @Override
    public boolean handleFocus(View focusedView) {
        // While the tips view is showing, it takes every focus request. Otherwise the request is
        // consumed only if the navigator can move left from the focused view. The method returns
        // false when there is no navigator.
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            return true;
        } else {
            FocusNavigator navigator = getFocusedItem();
            if (navigator != null) {
                return navigator.canFocusLeft(getFocusedView());
            }
        }
        return false;
    }

    @Override
    protected BaseModelAdapter createAdapter() {
        this.adapter = new CategoryAdapter();
        ((CategoryAdapter) adapter).setItems(rows);
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        this.layoutManager = new LinearLayoutManager(AppContext.getContext());
        this.layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        return this.layoutManager;
    }

    @Override
    public void focusLeadingItem() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            // Focuses the MYGAME entry, then scrolls back by one item width.
            focusItem(defaultFocus[0], defaultFocus[1]);
            scrollPrevious();
        }
    }

    @Override
    protected BaseRecycleFragment.LayoutOrientation getOrientation() {
        return BaseRecycleFragment.LayoutOrientation.HORIZONTAL;
    }

    @Override
    public void focusTrailingItem() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            // Slot of the last real entry within its row; for example, focusIndex 13 gives slot 5
            // of the last row.
            int toFocus = focusIndex % columnCount;
            focusItem(offset - 1, toFocus);
        }
    }

    @Override
    protected int getChildDepth() {
        return 1;
    }

    @Override
    public void restoreLastFocus() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            focusItem(lastFocus[0], lastFocus[1]);
            scrollPrevious();
        }
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected NetworkAsyncListFragment.LoadNetworkTimes getLoadTimes() {
        // Categories arrive in a single request, and loadData ignores its paging arguments.
        return NetworkAsyncListFragment.LoadNetworkTimes.ONCE;
    }

    @Override
    protected boolean scrollPrevious() {
        // Scrolls left by the previous item's width when that item exists, and always reports the
        // scroll as handled.
        View prev = (View) getItemAt(getCurrentPosition() - 1);
        if (prev != null) {
            int scrollValue = -prev.getWidth();
            recyclerView.smoothScrollBy(scrollValue, 0);
        }

        return true;
    }

    @Override
    protected boolean scrollNext() {
        recyclerView.smoothScrollToPosition(getCurrentPosition() + 1);
        return true;
    }

    /**
     * Categories added locally rather than fetched. The MYGAME cid is the value
     * CategoryDetailFragment checks before loading the cached local games.
     */
    public enum SpecialCategory {
        /**
         * The name is read from resources when the enum is first initialised.
         */
        MYGAME("MYGAME",ResourceUtils.getString(R.string.mine), R.drawable.category_mygame),
        ;
        private final String cid;
        private final String categoryName;
        private final int iconResId;

        SpecialCategory(String cid, String categoryName, int iconResId) {
            this.cid = cid;
            this.categoryName = categoryName;
            this.iconResId = iconResId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCid() {
            return cid;
        }

        public int getIconResId() {
            return iconResId;
        }
    }


}
