/*
 * Row-wise twin of HorizontalCardContainer. It lays out ordered children line by line: onMeasure
 * fits as many evenly spaced cards per line as the width allows, fills each line from left to
 * right, caps the line count at maxLines and makes each line as tall as its tallest child.
 * onLayout places children from those stored values and hides any child beyond the last line. The
 * FocusNavigator methods follow the same convention as HorizontalCardContainer: canFocusRight and
 * canFocusDown test the first and last column, canFocusLeft and canFocusUp the top and bottom
 * line, and each focusX(index) enters at that side, keeping the index's line or column.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusNavigator;

public class VerticalCardContainer extends KeepOrderViewGroup implements FocusNavigator {

    private final int lineSpacing; //行间距
    private final int minColumnSpacing; //最小列间距
    protected int maxLines = 1;
    /**
     * Width of the first child, used as the column width for every child.
     */
    private int itemWidth;
    private int lineCount = 0;
    private int columnSpacing = 0;
    private int itemsPerLine = 1;
    private SparseArray<Integer> lineHeights = new SparseArray<>();

    public VerticalCardContainer(Context context) {
        super(context);
        lineSpacing = 0;
        minColumnSpacing = 0;
    }

    public VerticalCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalCardContainer, 0, 0);
        lineSpacing = array.getDimensionPixelOffset(R.styleable.VerticalCardContainer_lineSpacing, 0);
        minColumnSpacing = array.getDimensionPixelOffset(R.styleable.VerticalCardContainer_minColumnSpacing, 0);
        maxLines = array.getInt(R.styleable.VerticalCardContainer_maxLines, 1);
        array.recycle();
    }

    public View getCardAt(int index) {
        return getOrderedChild(index);
    }

    /**
     * True when the card sits on the top line, where an up move may leave the container.
     */
    public boolean handleFocus(View card) {
        return canFocusLeft(card);
    }

    private View clampedChild(int index) {
        return getOrderedChild(index >= getChildCount() ? getChildCount() - 1 : index);
    }

    private void focusChild(View target) {
        if (target != null) {
            target.requestFocus();
        }
    }

    @Override
    public void focusLeft(int currentIndex) {
        // Same column on the last line.
        focusChild(clampedChild(currentIndex % itemsPerLine + itemsPerLine * (lineCount - 1)));
    }

    @Override
    public boolean canFocusLeft(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        return index != -1 && index / itemsPerLine == 0;
    }

    @Override
    public void focusUp(int currentIndex) {
        // Same column on the first line.
        focusChild(clampedChild(currentIndex % itemsPerLine));
    }

    @Override
    public boolean canFocusUp(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        return index != -1 && index / itemsPerLine == lineCount - 1;
    }

    @Override
    public void focusRight(int currentIndex) {
        // Last column of the same line.
        focusChild(clampedChild(((currentIndex / itemsPerLine) + 1) * itemsPerLine - 1));
    }

    @Override
    public boolean canFocusRight(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        return index != -1 && index % itemsPerLine == 0;
    }

    @Override
    public void focusDown(int currentIndex) {
        // First column of the same line.
        focusChild(clampedChild((currentIndex / itemsPerLine) * itemsPerLine));
    }

    @Override
    public boolean canFocusDown(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        return index != -1 && index % itemsPerLine == itemsPerLine - 1;
    }

    @Override
    public int getFocusIndex(View currentFocus) {
        return indexOfOrdered(currentFocus);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getOrderedChild(index);
            int lineIndex = index / itemsPerLine;
            if (lineIndex >= lineCount) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            int columnIndex = index % itemsPerLine;

            int l = paddingLeft + columnIndex * (itemWidth + columnSpacing);
            int t = paddingTop + lineIndex * lineSpacing;
            for (int line = 0; line < lineIndex; line++) {
                t += lineHeights.get(line);
            }
            child.layout(l, t, l + itemWidth, t + lineHeights.get(lineIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        if (getChildCount() == 0) {
            setMeasuredDimension(defaultWidth, 0);
            return;
        }

        View firstChild = getChildAt(0);
        measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
        itemWidth = firstChild.getMeasuredWidth();
        lineHeights.clear();
        lineHeights.put(0, firstChild.getMeasuredHeight());
        if (itemWidth == 0) {
            setMeasuredDimension(defaultWidth, 0);
            return;
        }

        if (!isListInSync(childViews)) {
            childViews = getOriginalChildList();
        }

        // For example, width 1000, itemWidth 180 and minColumnSpacing 20 give 980/200 = 4 cards
        // per line, and columnSpacing (1000-720)/3 = 93 spreads them over the full width.
        itemsPerLine = Math.max(1, (width - minColumnSpacing) / (itemWidth + minColumnSpacing));
        if (itemsPerLine != 1) {
            columnSpacing = (width - itemWidth * itemsPerLine) / (itemsPerLine - 1);
        } else {
            columnSpacing = minColumnSpacing;
        }
        lineCount = (int) Math.ceil((double) getChildCount() / itemsPerLine);
        lineCount = Math.min(lineCount, maxLines);

        boolean childChanged = false;
        for (int i = 1; i < getChildCount(); i++) {
            int lineIndex = i / itemsPerLine;
            if (lineIndex >= lineCount) {
                break;
            }
            View child = getOrderedChild(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            Integer lineHeight = lineHeights.get(lineIndex);
            if (lineHeight == null) {
                lineHeights.put(lineIndex, child.getMeasuredHeight());
            } else if (child.getMeasuredHeight() > lineHeight) {
                lineHeights.put(lineIndex, child.getMeasuredHeight());
                childChanged = true;
            }
        }

        if (childChanged) {
            for (int i = 0; i < getChildCount(); i++) {
                int lineIndex = i / itemsPerLine;
                if (lineIndex >= lineCount) {
                    break;
                }
                measureChild(getOrderedChild(i), widthMeasureSpec, MeasureSpec.makeMeasureSpec(lineHeights.get(lineIndex), MeasureSpec.EXACTLY));
            }
        }

        int heightSum = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lineHeights.size(); i++) {
            heightSum += lineHeights.get(i);
        }
        setMeasuredDimension(itemWidth * itemsPerLine + columnSpacing * (itemsPerLine - 1) + getPaddingLeft() + getPaddingRight(),
                heightSum + lineSpacing * (lineCount - 1));
    }
}
