/*
 * Keeps per-item data for recycler rows on the row View itself, using Android's keyed tags with
 * resource ids as keys, so one view can carry its position, its model and several listener objects
 * at once. Item views read these tags back when they wire up their child listeners, so the setters
 * must run before that wiring.
 */
package com.zalneren.controller.lemigameassistance.recycleview.tag;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemChangeListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemHoverListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemRemoveListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemFocusListener;

public class ViewTags {
    /**
     * Unboxes the stored Integer, so a view whose position was never set throws a
     * NullPointerException here instead of returning a default.
     */
    public static int getItemPosition(View view) {
        return (Integer) view.getTag(R.id.recycle_view_item_position);
    }

    /**
     * Autoboxes the position into an Integer; calling this again on a recycled view overwrites the
     * earlier value.
     */
    public static void setItemPosition(View view, int position) {
        view.setTag(R.id.recycle_view_item_position, position);
    }

    public static void setAddListener(View view, OnItemChangeListener itemChangeListener) {
        view.setTag(R.id.recycle_view_item_add_listener, itemChangeListener);
    }

    public static void setClickListener(View view, OnItemClickListener itemClickListener) {
        view.setTag(R.id.recycle_view_item_click_listener, itemClickListener);
    }

    public static void setFocusChangeListener(View view, OnItemSelectedListener itemSelectedListener) {
        view.setTag(R.id.recycle_view_item_focus_change_listener, itemSelectedListener);
    }

    public static void setLongClickListener(View view, OnItemFocusListener itemFocusListener) {
        view.setTag(R.id.recycle_view_item_long_click_listener, itemFocusListener);
    }

    /**
     * Stored under the remove-listener key, which is the key getRemoveListener reads back with the
     * same type.
     */
    public static void setRemoveListener(View view, OnItemClickListener itemClickListener) {
        view.setTag(R.id.recycle_view_item_remove_listener, itemClickListener);
    }

    public static void setTouchListener(View view, OnItemHoverListener itemHoverListener) {
        view.setTag(R.id.recycle_view_item_touch_listener, itemHoverListener);
    }

    public static void setItemModel(View view,Object object){
        view.setTag(R.id.recycle_view_item_model, object);
    }

    /**
     * Returns null when nothing was stored under this key; the item views check for null before
     * calling it.
     */
    public static OnItemSelectedListener getFocusChangeListener(View view) {
        return (OnItemSelectedListener) view.getTag(R.id.recycle_view_item_focus_change_listener);

    }

    public static OnItemClickListener getRemoveListener(View view) {
        return (OnItemClickListener) view.getTag(R.id.recycle_view_item_remove_listener);
    }
}
