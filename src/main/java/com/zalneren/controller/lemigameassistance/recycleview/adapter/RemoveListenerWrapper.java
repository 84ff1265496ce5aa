/*
 * One instance per BaseModelAdapter is handed to every bound row through ViewTags as the row's
 * remove listener. It reads the adapter's itemRemoveListener each time a row asks to be removed.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemRemoveListener;

class RemoveListenerWrapper implements OnItemRemoveListener, OnItemClickListener {

    final BaseModelAdapter adapter;

    RemoveListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null listener drops the request.
        if (adapter.itemRemoveListener != null) {
            adapter.itemRemoveListener.onItemClick(view, position);
        }
    }
}
