/*
 * Callback given the clicked item view and its adapter position.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
