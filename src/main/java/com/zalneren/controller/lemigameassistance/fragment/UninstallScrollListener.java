package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;

/**
 * Scrolls the uninstall list as the selection moves, so that a newly selected row near an edge is
 * brought into view.
 */
class UninstallScrollListener implements OnItemSelectedListener {

    final UninstallManageFragment owner;

    UninstallScrollListener(UninstallManageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(final View view, int pos, boolean isSelected) {
        // Deselection events are ignored. The first and last rows scroll to their exact positions.
        // Any other row at or past a visible edge shifts the list by one itemHeight. For example,
        // with rows 3 to 7 visible, selecting 3 scrolls up by itemHeight and selecting 7 scrolls
        // down by it.
        if (isSelected) {
            //选中项位于边缘时滚动列表
            if (pos == 0) {
                owner.recyclerView.smoothScrollToPosition(0);
            } else if (pos == owner.adapter.getItemCount() - 1) {
                owner.recyclerView.smoothScrollToPosition(owner.adapter.getItemCount() - 1);
            } else if (pos <= owner.layoutManager.findFirstVisibleItemPosition()) {
                owner.recyclerView.smoothScrollBy(0, -UninstallManageFragment.itemHeight);
            } else if (pos >= owner.layoutManager.findLastVisibleItemPosition()) {
                owner.recyclerView.smoothScrollBy(0, UninstallManageFragment.itemHeight);
            }
        }
    }
}
