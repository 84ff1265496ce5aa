/*
 * Turns D-pad keys into item-by-item focus moves in a RecyclerView list. onKey handles only keys
 * along the list's orientation. For each key it does one of three things: it swallows the key
 * while a page scroll runs; at the first or last item it decides, using the BoundaryCheck and
 * passThrough, whether to keep the key; or at a page edge that canMove* allows, it marks scrolling
 * and calls the matching onFocus* hook. RecycleScrollListener clears the scrolling flag when the
 * list goes idle.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.check.BoundaryCheck;
import com.zalneren.controller.lemigameassistance.focus.util.FocusPositionUtils;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;

public abstract class BaseRecycleFragment extends AsyncLoadFragment {

    /**
     * Optional. When it is null, a key at the first or last item is consumed only if passThrough
     * is true.
     */
    private BoundaryCheck boundaryCheck;

    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public BaseModelAdapter adapter;

    /**
     * Replaced by getOrientation() in initOrientation. Keys that run across this orientation are
     * never handled.
     */
    protected LayoutOrientation orientation = LayoutOrientation.HORIZONTAL;

    // 选中第一项
    protected int selectedPosition = 0;

    //first and last转向Fragment
    protected boolean passThrough = true;

    /**
     * When true, direction keys are swallowed while a page scroll is still running.
     */
    protected boolean pageFocusEnabled = false;

    /**
     * Set by markScrolling just before a page move and cleared by RecycleScrollListener once
     * scrolling stops.
     */
    private boolean scrolling = false;

    protected enum PageDirection {
        PRE, NEXT
    }

    public enum LayoutOrientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Up and Down count only for a vertical list, and Left and Right only for a horizontal one.
     * Any other key returns false.
     */
    private boolean isDirectionKey(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return orientation == LayoutOrientation.VERTICAL;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return orientation == LayoutOrientation.VERTICAL;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return orientation == LayoutOrientation.HORIZONTAL;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return orientation == LayoutOrientation.HORIZONTAL;
        }
        return false;
    }

    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecycleScrollListener(this));
    }

    /**
     * Clamps the target at 0. If the target item has no view holder yet, focus stays where it is.
     */
    private void focusPreviousItem() {
        int pre = getCurrentPosition() - 1;
        if (pre < 0) {
            pre = 0;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(pre);
        if (holder != null && holder.itemView != null) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Clamps the target to the last index. For example, with 10 items and focus on 9, next stays 9
     * and focus is requested on the same item.
     */
    private void focusNextItem() {
        int next = getCurrentPosition() + 1;
        if (next > adapter.getItemCount() - 1) {
            next = adapter.getItemCount() - 1;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(next);
        if (holder != null && holder.itemView != null) {
            holder.itemView.requestFocus();
        }
    }

    private void markScrolling() {
        scrolling = true;
    }

    /**
     * Keys are blocked only when paging mode is on and a scroll is also in progress.
     */
    private boolean isScrollBlocked() {
        return pageFocusEnabled && scrolling;
    }

    /**
     * setupScrollListener needs the recyclerView that initRecycleView finds, so initRecycleView
     * must run first.
     */
    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        initRecycleView();
        initOrientation();
        setupScrollListener();
    }

    public void setBoundaryCheck(BoundaryCheck boundaryCheck) {
        this.boundaryCheck = boundaryCheck;
    }

    /**
     * Compares the focused position with the first or last completely visible item. A result of -1
     * (no item fully visible) also counts as an edge. For example, if items 3 to 7 are fully
     * visible and focus is on 7, NEXT gives true.
     */
    protected boolean isAtPageEdge(PageDirection direction) {
        int currentPos = FocusPositionUtils.getFocusedPosition(recyclerView);
        if (direction == PageDirection.PRE) {
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            return firstVisibleItem == RecyclerView.NO_POSITION || currentPos == firstVisibleItem;
        } else {
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            return lastVisibleItem == RecyclerView.NO_POSITION || currentPos == lastVisibleItem;
        }
    }

    protected abstract BaseModelAdapter createAdapter();

    protected abstract LinearLayoutManager createLayoutManager();

    protected abstract LayoutOrientation getOrientation();

    protected void onFocusLeft(View currentView) {
        focusPreviousItem();
    }

    protected void onFocusRight(View currentView) {
        focusNextItem();
    }

    protected void onFocusUp(View currentView) {
        focusPreviousItem();
    }

    protected void onFocusDown(View currentView) {
        focusNextItem();
    }

    protected void resetScrolling() {
        this.scrolling = false;
    }

    /**
     * All four defaults turn page moves off. A subclass returns true to let onKey move focus
     * across a page edge.
     */
    protected boolean canMoveUp() {
        return false;
    }

    protected boolean canMoveDown() {
        return false;
    }

    protected boolean canMoveLeft() {
        return false;
    }

    protected boolean canMoveRight() {
        return false;
    }

    /**
     * The layout must contain recycle_view. The layout manager is attached before the adapter.
     */
    protected void initRecycleView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void initOrientation() {
        orientation = getOrientation();
    }

    @Override
    public boolean onKey(int keycode, KeyEvent event) {
        // Stays false when no branch applies, for example for an ordinary move within a page.
        boolean consumed = false;
        if (isDirectionKey(keycode)) {
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (isScrollBlocked()) {
                        consumed = true;
                    } else if (isAtFirstItem()) {
                        // At the first item the key is kept if the BoundaryCheck reports a
                        // previous item; otherwise passThrough decides.
                        consumed = boundaryCheck == null || !boundaryCheck.hasPrevious() ? passThrough : true;
                    } else if (isAtPageEdge(PageDirection.PRE) && canMoveUp()) {
                        // Set before the move so that, when pageFocusEnabled is on, further keys
                        // are swallowed until the scroll settles.
                        markScrolling();
                        onFocusUp(FocusPositionUtils.getFocusedChild(recyclerView));
                        consumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (isScrollBlocked()) {
                        consumed = true;
                    } else if (isAtLastItem()) {
                        // Same rule at the last item, using hasNext instead.
                        consumed = boundaryCheck == null || !boundaryCheck.hasNext() ? passThrough : true;
                    } else if (isAtPageEdge(PageDirection.NEXT) && canMoveDown()) {
                        markScrolling();
                        onFocusDown(FocusPositionUtils.getFocusedChild(recyclerView));
                        consumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isScrollBlocked()) {
                        consumed = true;
                    } else if (isAtFirstItem()) {
                        consumed = boundaryCheck == null || !boundaryCheck.hasPrevious() ? passThrough : true;
                    } else if (isAtPageEdge(PageDirection.PRE) && canMoveLeft()) {
                        markScrolling();
                        onFocusLeft(FocusPositionUtils.getFocusedChild(recyclerView));
                        consumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isScrollBlocked()) {
                        consumed = true;
                    } else if (isAtLastItem()) {
                        consumed = boundaryCheck == null || !boundaryCheck.hasNext() ? passThrough : true;
                    } else if (isAtPageEdge(PageDirection.NEXT) && canMoveRight()) {
                        markScrolling();
                        onFocusRight(FocusPositionUtils.getFocusedChild(recyclerView));
                        consumed = true;
                    }
                    break;
            }

        }
        return consumed;
    }

    /**
     * Compares with selectedPosition rather than 0, so a subclass can change which item counts as
     * first.
     */
    protected boolean isAtFirstItem() {
        return FocusPositionUtils.getFocusedPosition(recyclerView) == selectedPosition;
    }

    /**
     * With an empty adapter this compares against -1.
     */
    protected boolean isAtLastItem() {
        return FocusPositionUtils.getFocusedPosition(recyclerView) == adapter.getItemCount() - 1;
    }

    protected int getCurrentPosition() {
        return FocusPositionUtils.getFocusedPosition(recyclerView);
    }

}
