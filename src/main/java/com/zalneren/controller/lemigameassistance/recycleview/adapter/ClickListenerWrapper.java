/*
 * One instance per BaseModelAdapter is handed to every bound row through ViewTags. It reads the
 * adapter's clickListener each time a click arrives.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;

/**
 * Forwards click events to the listener set on the adapter, if any.
 */
class ClickListenerWrapper implements OnItemClickListener {

    final BaseModelAdapter adapter;

    ClickListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null listener drops the click. setClickListener takes effect at once, with no rebind
        // needed.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(view, position);
        }
    }
}
