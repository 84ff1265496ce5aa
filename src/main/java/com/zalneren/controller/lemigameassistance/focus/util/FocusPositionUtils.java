/*
 * Finds a RecyclerView's focused direct child and its adapter position.
 */
package com.zalneren.controller.lemigameassistance.focus.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FocusPositionUtils {

    public static View getFocusedChild(RecyclerView recyclerView){
        return recyclerView != null ? recyclerView.getFocusedChild() : null;
    }

    public static int getFocusedPosition(RecyclerView recyclerView){
        View focusedChild=getFocusedChild(recyclerView);
        // Returns -1 for a null RecyclerView or when no direct child holds focus; otherwise
        // returns the child's position.
        return focusedChild==null ? RecyclerView.NO_POSITION : recyclerView.getChildPosition(focusedChild);
    }
}
