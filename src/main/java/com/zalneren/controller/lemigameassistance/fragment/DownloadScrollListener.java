/*
 * Keeps the selected download item focused and on screen. Each selection focuses the item view,
 * then scrolls the list if the item sits at an end of the list or at a visible edge.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;

class DownloadScrollListener implements OnItemSelectedListener {

    final DownloadManageFragment owner;

    DownloadScrollListener(DownloadManageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(final View view, int pos, boolean isSelected) {
        // Deselection is ignored. Rows 0 and the last row scroll to their exact positions.
        // Otherwise the list shifts on the y axis by itemHeight. For example, with rows 4 to 9
        // visible, selecting 9 scrolls by +itemHeight and selecting 4 by -itemHeight.
        if (isSelected) {
            owner.focusItemView(view);

            //选中项位于边缘时滚动列表
            if (pos == 0) {
                owner.recyclerView.smoothScrollToPosition(0);
            } else if (pos == owner.adapter.getItemCount() - 1) {
                owner.recyclerView.smoothScrollToPosition(owner.adapter.getItemCount() - 1);
            } else if (pos <= owner.layoutManager.findFirstVisibleItemPosition()) {
                owner.recyclerView.smoothScrollBy(0, -DownloadManageFragment.itemHeight);
            } else if (pos >= owner.layoutManager.findLastVisibleItemPosition()) {
                owner.recyclerView.smoothScrollBy(0, DownloadManageFragment.itemHeight);
            }
        }
    }
}
