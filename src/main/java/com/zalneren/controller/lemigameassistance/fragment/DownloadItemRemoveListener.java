/*
 * Removes a download item when it is clicked. Focus moves to the next item first, while the
 * clicked item is still in the adapter at pos.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;

class DownloadItemRemoveListener implements OnItemClickListener {

    final DownloadManageFragment owner;

    DownloadItemRemoveListener(DownloadManageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        owner.focusNextItem();
        owner.adapter.removeItem(pos);
    }
}
