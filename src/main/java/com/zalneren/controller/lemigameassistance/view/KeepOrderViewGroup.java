/*
 * A ViewGroup that keeps a second list of its children in the order they were added, so subclasses
 * can index them through getOrderedChild and indexOfOrdered. The list is updated by the
 * three-argument addView and by removeView and removeViewAt. Both lookups fall back to the
 * framework's own child order whenever the list is empty or its size differs from getChildCount.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.mario.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保持添加进来的child按顺序排列
 */
public abstract class KeepOrderViewGroup extends ViewGroup {

    /**
     * Children in insertion order. It is null or empty until a child is added through the tracked
     * overload.
     */
    protected List<View> childViews;

    public KeepOrderViewGroup(Context context) {
        super(context);
    }

    public KeepOrderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepOrderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces a null or empty list with a new one, so the add and remove paths never work on
     * null.
     */
    protected void ensureChildViews() {
        if (CollectionUtils.isEmpty(childViews)) {
            childViews = new ArrayList<>();
        }
    }

    protected boolean isListInSync(List<View> childViews) {
        return !CollectionUtils.isEmpty(childViews) && childViews.size() == getChildCount();
    }

    /**
     * The framework routes this overload and the two-argument one into the three-argument addView,
     * which is where the list is kept up to date.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        ensureChildViews();
        // A negative index means append, matching the framework's use of -1 for the end.
        int insertIndex = index < 0 ? childViews.size() : index;
        childViews.add(insertIndex, child);
    }

    /**
     * Indices out of range give null, and the focus code checks for null before it requests focus.
     */
    public View getOrderedChild(int index) {
        return index < 0 || index >= getChildCount() ? null :
                ((!CollectionUtils.isEmpty(childViews) && childViews.size() == getChildCount()) ?
                        childViews.get(index) :
                        getChildAt(index));
    }

    /**
     * Returns -1 when the view is not found in whichever order is consulted.
     */
    public int indexOfOrdered(View view) {
        return !CollectionUtils.isEmpty(childViews) &&
                childViews.size() == getChildCount() ? childViews.indexOf(view) : super.indexOfChild(view);
    }

    /**
     * Overwrites the field with the current framework order and returns that same list.
     */
    protected List<View> getOriginalChildList() {
        childViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            childViews.add(getChildAt(i));
        }
        return childViews;
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        ensureChildViews();
        childViews.remove(view);
    }

    /**
     * Removes the child at the ordered index, which after bringToFront need not be the framework's
     * child at that index.
     */
    @Override
    public void removeViewAt(int index) {
        removeView(getOrderedChild(index));
    }
}
