/*
 * Callback given the item view, its adapter position and a selected flag.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int position, boolean selected);
}
