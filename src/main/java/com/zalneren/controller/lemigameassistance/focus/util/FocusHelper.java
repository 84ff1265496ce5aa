/*
 * Focus utilities: walking up a fixed number of parents, focusing RecyclerView position 0 with
 * retries, and treating a view as laid out once width and height are non-zero.
 */
package com.zalneren.controller.lemigameassistance.focus.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalneren.mario.base.utils.ToastUtils;

public class FocusHelper {

    /**
     * Retries of focusFirstItem, 100 ms apart: five seconds for the list to fill.
     */
    private static final int FOCUS_FIRST_TRIES = 50;

    /**
     * 按照递归指定层数，获取对应的祖先View。depth为0返回自身；depth为1返回父容器;依次递归。
     *
     * @param view  当前View
     * @param depth 深度
     * */
    public static View getAncestor(View view, int depth) {
        if (depth == 0) {
            return view;
        } else {
            // Recurses one parent per level, so depth 2 returns the grandparent; a null view at
            // any level returns null.
            return view == null ? null : getAncestor((View) view.getParent(), depth - 1);
        }
    }

    /**
     * 聚焦到第一个Item，尚未就绪时100ms后重试
     */
    public static void focusFirstItem(RecyclerView recyclerView){
        focusFirstItem(recyclerView, FOCUS_FIRST_TRIES);
    }

    /**
     * Each attempt without a holder posts a retry until position 0 has a holder, at most
     * triesLeft more times, so an empty list stops being polled.
     */
    static void focusFirstItem(RecyclerView recyclerView, int triesLeft){
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(0);
        if (viewHolder != null && viewHolder.itemView != null) {
            viewHolder.itemView.requestFocus();
        } else if (triesLeft > 0) {
            ToastUtils.postDelayed(new FocusFirstItemTask(recyclerView, triesLeft - 1), 100);
        }
    }

    public static boolean isLaidOut(View view) {
        return view != null && view.getHeight() != 0 && view.getWidth() != 0;
    }

}
