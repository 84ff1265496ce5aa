/*
 * One instance per BaseModelAdapter is handed to every bound row through ViewTags. It reads the
 * adapter's selectListener each time an event arrives.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.view.View;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;

/**
 * Forwards selection events to the listener set on the adapter, if any.
 */
class SelectListenerWrapper implements OnItemSelectedListener {

    final BaseModelAdapter adapter;

    SelectListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(View view, int position, boolean selected) {
        // A null listener drops the event. setSelectListener takes effect at once, with no rebind
        // needed.
        if (adapter.selectListener != null) {
            adapter.selectListener.onItemSelected(view, position, selected);
        }
    }
}
