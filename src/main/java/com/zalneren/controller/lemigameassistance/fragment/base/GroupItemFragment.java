/*
 * Extends list focus handling to items that are themselves groups of focusable children
 * implementing FocusNavigator. The first-item, last-item and page-edge tests ask the focused group
 * whether focus may leave it in a given direction. The onFocus* overrides pass focus to the
 * neighbouring group at the same child index. When the neighbour has no view holder yet, the move
 * is retried from a delayed task while the screen is up. parentDepth tells how many levels above
 * the focused leaf the indexed child sits.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalneren.controller.lemigameassistance.focus.navigation.FocusNavigator;
import com.zalneren.controller.lemigameassistance.focus.util.FocusPositionUtils;
import com.zalneren.controller.lemigameassistance.view.KeepOrderViewGroup;
import com.zalneren.mario.base.utils.ToastUtils;

public abstract class GroupItemFragment<T> extends NetworkAsyncListFragment<T> {

    /**
     * Number of parent levels getFocusedView climbs above recyclerView.findFocus(). It is set from
     * getChildDepth in initOrientation.
     */
    protected int parentDepth = 0;

    protected int columnCount = 1;

    protected int offset = 0;

    /**
     * Focuses the first ordered child of a KeepOrderViewGroup item. If the holder is missing or is
     * not such a group, it retries after 100 ms through FocusPositionTask. Negative positions, and
     * a screen that is gone, are ignored.
     */
    protected void requestFocusAt(int position) {
        if (position >= 0 && isAdded()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position);
            if (holder != null) {
                if (holder.itemView instanceof KeepOrderViewGroup) {
                    View now = ((KeepOrderViewGroup) holder.itemView).getOrderedChild(0);
                    if (now != null) {
                        now.requestFocus();
                        return;
                    }
                }
            }
            ToastUtils.postDelayed(new FocusPositionTask(this, position), 100);
        }
    }

    @Override
    protected boolean isAtPageEdge(PageDirection direction) {
        // Stays false when the focused child is not a FocusNavigator, so no page move happens.
        boolean canTurn = false;
        FocusNavigator focusItem = getFocusedItem();
        if (focusItem != null) {
            if (orientation == LayoutOrientation.HORIZONTAL) {
                canTurn = direction == PageDirection.PRE ? focusItem.canFocusRight(getFocusedView()) : focusItem.canFocusDown(getFocusedView());
            } else {
                canTurn = direction == PageDirection.PRE ? focusItem.canFocusLeft(getFocusedView()) : focusItem.canFocusUp(getFocusedView());
            }
        }
        return canTurn;
    }

    /**
     * Returns null for positions outside the adapter, for items that are not laid out, and for
     * item views that do not implement FocusNavigator.
     */
    protected FocusNavigator getItemAt(int position) {
        FocusNavigator item = null;
        if (position >= 0 && position < adapter.getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position);
            if (holder != null && holder.itemView instanceof FocusNavigator) {
                item = (FocusNavigator) holder.itemView;
            }
        }
        return item;
    }

    @Override
    public void onFocusLeft(View currentView) {
        // Passes the focused child's index to the previous group so focus lands on the matching
        // slot. A current view that is not a FocusNavigator gives index 0.
        int position = FocusPositionUtils.getFocusedPosition(recyclerView) - 1;
        FocusNavigator pre = getItemAt(position);
        if (pre != null) {
            FocusNavigator now = currentView instanceof FocusNavigator ? (FocusNavigator) currentView : null;
            if (now != null) {
                pre.focusRight(now.getFocusIndex(getFocusedView()));
            } else {
                pre.focusRight(0);
            }
        } else if (isAdded() && position >= 0) {
            // The previous group is not laid out yet, so the move is retried after 50 ms with the
            // same view. The focused position is read again when the retry runs. Before the first
            // group, or once the screen is gone, there is nothing to wait for.
            ToastUtils.postDelayed(new FocusLeftTask(this, currentView), 50);
        }
    }

    @Override
    public void onFocusRight(View currentView) {
        // Same as onFocusLeft, but toward position + 1.
        int position = FocusPositionUtils.getFocusedPosition(recyclerView) + 1;
        FocusNavigator next = getItemAt(position);
        if (next != null) {
            FocusNavigator now = currentView instanceof FocusNavigator ? (FocusNavigator) currentView : null;
            if (now != null) {
                next.focusDown(now.getFocusIndex(getFocusedView()));
            } else {
                next.focusDown(0);
            }
        } else if (isAdded() && position >= 0) {
            ToastUtils.postDelayed(new FocusRightTask(this, currentView), 50);
        }
    }

    @Override
    public void onFocusUp(View currentView) {
        // Same pattern as onFocusLeft, but it calls focusLeft on the previous group.
        int position = FocusPositionUtils.getFocusedPosition(recyclerView) - 1;
        FocusNavigator pre = getItemAt(position);
        if (pre != null) {
            FocusNavigator now = currentView instanceof FocusNavigator ? (FocusNavigator) currentView : null;
            if (now != null) {
                pre.focusLeft(now.getFocusIndex(getFocusedView()));
            } else {
                pre.focusLeft(0);
            }
        } else if (isAdded() && position >= 0) {
            ToastUtils.postDelayed(new FocusUpTask(this, currentView), 50);
        }
    }

    @Override
    public void onFocusDown(View currentView) {
        // Same pattern as onFocusRight, but it calls focusUp on the next group.
        int position = FocusPositionUtils.getFocusedPosition(recyclerView) + 1;
        FocusNavigator next = getItemAt(position);
        if (next != null) {
            FocusNavigator now = currentView instanceof FocusNavigator ? (FocusNavigator) currentView : null;
            if (now != null) {
                next.focusUp(now.getFocusIndex(getFocusedView()));
            } else {
                next.focusUp(0);
            }
        } else if (isAdded() && position >= 0) {
            ToastUtils.postDelayed(new FocusDownTask(this, currentView), 50);
        }
    }

    protected abstract int getChildDepth();

    /**
     * A page is one group of columnCount items.
     */
    @Override
    protected int getPageSize() {
        return columnCount;
    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
        // parentDepth has to be set here, before key handling calls getFocusedView.
        parentDepth = getChildDepth();
    }

    @Override
    protected boolean isAtFirstItem() {
        // Being on the first item is not enough: the focused group must also allow focus to leave
        // it. The result is false when no group has focus.
        boolean result = super.isAtFirstItem();
        if (result) {
            FocusNavigator focusItem = getFocusedItem();
            if (focusItem != null) {
                return orientation == LayoutOrientation.HORIZONTAL ? focusItem.canFocusRight(getFocusedView()) : focusItem.canFocusLeft(getFocusedView());
            }
        }
        return false;
    }

    @Override
    protected boolean isAtLastItem() {
        // Mirror of isAtFirstItem for the last item.
        boolean result = super.isAtLastItem();
        if (result) {
            FocusNavigator focusItem = getFocusedItem();
            if (focusItem != null) {
                return orientation == LayoutOrientation.HORIZONTAL ? focusItem.canFocusDown(getFocusedView()) : focusItem.canFocusUp(getFocusedView());
            }
        }
        return false;
    }

    protected FocusNavigator getFocusedItem() {
        View item = recyclerView.getFocusedChild();
        return item instanceof FocusNavigator ? (FocusNavigator) item : null;
    }

    /**
     * Climbs parentDepth parents above the focused leaf. For example, depth 1 returns the leaf's
     * direct parent. The result is null if nothing is focused or the parent chain ends first.
     */
    protected View getFocusedView() {
        View currentView = recyclerView.findFocus();
        for (int i = 0; i < parentDepth; i++) {
            if (currentView != null) {
                currentView = (View) currentView.getParent();
            } else {
                break;
            }
        }
        return currentView;
    }
}
