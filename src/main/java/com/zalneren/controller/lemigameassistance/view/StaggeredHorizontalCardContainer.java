/*
 * Lays out cards of mixed heights column by column, in the order they were added: each card goes
 * below the previous one while it fits the height, else it starts the next column, and a column
 * is as wide as its widest card. So a large card fills a column and little cards stack in it.
 * When a card takes focus, the container scrolls sideways to keep that card in view.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StaggeredHorizontalCardContainer extends KeepOrderViewGroup {

    /**
     * Left and top of each ordered card, filled by onMeasure and read by onLayout.
     */
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public StaggeredHorizontalCardContainer(Context context) {
        super(context);
    }

    public StaggeredHorizontalCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getCardAt(int index) {
        return getOrderedChild(index);
    }

    /**
     * Ordered index of the card, or -1 when it is not one of this container's cards.
     */
    public int indexOfCard(View card) {
        return indexOfOrdered(card);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int bottom = height - getPaddingBottom();
        int count = getChildCount();
        lefts = new int[count];
        tops = new int[count];
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int columnWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getOrderedChild(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (top > getPaddingTop() && top + child.getMeasuredHeight() > bottom) {
                left += columnWidth;
                top = getPaddingTop();
                columnWidth = 0;
            }
            lefts[i] = left;
            tops[i] = top;
            top += child.getMeasuredHeight();
            columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
        }
        int width = left + columnWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
            View child = getOrderedChild(i);
            child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int left = child.getLeft() - getPaddingLeft();
        int right = child.getRight() + getPaddingRight() - getWidth();
        if (getScrollX() > left) {
            scrollTo(Math.max(0, left), 0);
        } else if (getScrollX() < right) {
            scrollTo(right, 0);
        }
    }
}
