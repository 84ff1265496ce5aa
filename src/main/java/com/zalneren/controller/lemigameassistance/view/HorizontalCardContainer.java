/*
 * Lays out ordered children column by column. onMeasure fits as many evenly spaced rows as the
 * height allows, fills each column from top to bottom, caps the column count at maxColumns and
 * makes each column as wide as its widest child. onLayout places children from those stored values
 * and hides any child beyond the last column. The FocusNavigator methods work on the same ordered
 * index and read itemsPerColumn and columnCount from the last measure, so they and onLayout only
 * make sense after a measure pass.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusNavigator;

public class HorizontalCardContainer extends KeepOrderViewGroup implements FocusNavigator {

    private final int columnSpacing; //列间距
    private final int minRowSpacing; //最小行间距
    protected int maxColumns = 1;
    /**
     * Height of the first child, used as the row height for every child.
     */
    private int itemHeight;
    private int columnCount = 0; //总列数
    private int rowSpacing = 0;
    private int itemsPerColumn = 1; //每列的数目
    /**
     * Width for each column index. It is cleared and rebuilt in every onMeasure, then read by
     * onLayout to position the columns.
     */
    private SparseArray<Integer> columnWidths = new SparseArray<>();

    public HorizontalCardContainer(Context context) {
        super(context);
        columnSpacing = 0;
        minRowSpacing = 0;
    }

    /**
     * The styleable supplies the column spacing, the minimum row spacing (minLineSpacing) and the
     * column cap. The one-argument constructor instead uses zero spacing and one column.
     */
    public HorizontalCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalCardContainer, 0, 0);
        columnSpacing = array.getDimensionPixelOffset(R.styleable.HorizontalCardContainer_columnSpacing, 0);
        minRowSpacing = array.getDimensionPixelOffset(R.styleable.HorizontalCardContainer_minLineSpacing, 0);
        maxColumns = array.getInt(R.styleable.HorizontalCardContainer_maxColumns, 1);
        array.recycle();
    }

    /**
     * 焦点向左移动
     */
    @Override
    public void focusLeft(int currentIndex) {
        // Targets the last slot of the current column. For example, with 3 per column, index 4
        // gives (4/3+1)*3-1 = 5. If that slot is past the last child, getOrderedChild returns null
        // and focus stays where it is.
        View targetView = getOrderedChild(((currentIndex / itemsPerColumn) + 1) * itemsPerColumn - 1);
        if (targetView != null) {
            targetView.requestFocus();
        }
    }

    @Override
    public boolean canFocusLeft(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        // True only in the top row of any column, which is the case focusLeft handles.
        return index != -1 && index % itemsPerColumn == 0;
    }

    @Override
    public void focusUp(int currentIndex) {
        // Targets the first slot of the current column; for example, with 3 per column, index 5
        // gives 3.
        View targetView = getOrderedChild((currentIndex / itemsPerColumn) * itemsPerColumn);
        if (targetView != null) {
            targetView.requestFocus();
        }
    }

    @Override
    public boolean canFocusUp(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        // True only in the bottom row, which is the case focusUp handles.
        return index != -1 && index % itemsPerColumn == itemsPerColumn - 1;
    }

    @Override
    public void focusRight(int currentIndex) {
        // Moves to the same row in the last visible column, clamped to the last child. For
        // example, with 3 per column, 4 columns and 8 children, index 1 gives 1+9 = 10, which is
        // clamped to 7.
        int targetIndex = (currentIndex % itemsPerColumn + itemsPerColumn * (columnCount - 1));
        View targetView = getOrderedChild(targetIndex >= getChildCount() ? getChildCount() - 1 : targetIndex);
        if (targetView != null) {
            targetView.requestFocus();
        }
    }

    @Override
    public boolean canFocusRight(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        // True only in the first column.
        return index != -1 && index / itemsPerColumn == 0;
    }

    @Override
    public void focusDown(int currentIndex) {
        // Moves to the same row in the first column; the clamp matters only when there are fewer
        // children than that row index.
        int targetIndex = currentIndex % itemsPerColumn;
        View targetView = getOrderedChild(targetIndex >= getChildCount() ? getChildCount() - 1 : targetIndex);
        if (targetView != null) {
            targetView.requestFocus();
        }
    }

    @Override
    public boolean canFocusDown(View currentFocus) {
        int index = indexOfOrdered(currentFocus);
        // True only in the last visible column.
        return index != -1 && index / itemsPerColumn == columnCount - 1;
    }

    @Override
    public int getFocusIndex(View currentFocus) {
        // Reports the ordered index, which is the same index space the focus methods take.
        return indexOfOrdered(currentFocus);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getOrderedChild(index);
            // Children past the column cap are set to GONE, so they take no space and cannot take
            // focus.
            int colIndex = index / itemsPerColumn;
            if (colIndex >= columnCount) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            int rowIndex = index % itemsPerColumn;

            int viewWidth = columnWidths.get(colIndex);
            // Rows step down by itemHeight plus the measured rowSpacing. Columns step right by
            // earlier widths plus spacing: with paddingLeft 5, columnSpacing 10 and widths 100 and
            // 120, column 1 gives l = 5+10+100 = 115 and r = 235.
            int t = paddingTop + rowIndex * (itemHeight + rowSpacing);
            int l = paddingLeft + colIndex * columnSpacing;
            //累加其他列的宽度
            for (int col = 0; col < colIndex; col++) {
                l += columnWidths.get(col);
            }

            int r = l + viewWidth;
            int d = t + itemHeight;
            child.layout(l, t, r, d);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        if (getChildCount() == 0) {
            setMeasuredDimension(0, defaultHeight);
            return;
        }

        View firstChild = getChildAt(0);
        measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
        // Only the first child's height sets the row height. Its width seeds column 0, and the map
        // is cleared first so widths never carry over from an earlier measure.
        itemHeight = firstChild.getMeasuredHeight();
        columnWidths.clear();
        columnWidths.put(0, firstChild.getMeasuredWidth());
        if (itemHeight == 0) {
            // No row height leaves no columns, so onLayout hides every child until a later measure.
            columnCount = 0;
            setMeasuredDimension(0, defaultHeight);
            return;
        }

        //计算每列最多可以容纳的item数量(如果排满，可能超过显示范围)，保持每行之间的间距相等
        if (!isListInSync(childViews)) {
            // When the ordered list size no longer matches the child count, the list is rebuilt
            // from the framework child order, and any insertion order it held is dropped.
            childViews = getOriginalChildList();
        }

        // For example, height 500, itemHeight 100 and minRowSpacing 20 give 480/120 = 4 rows.
        // rowSpacing then becomes (500-400)/3 = 33, so the rows spread over the full height. A
        // height too small for one row, or an unspecified one, still gives one row.
        itemsPerColumn = Math.max(1, (height - minRowSpacing) / (itemHeight + minRowSpacing));
        if (itemsPerColumn != 1) {
            rowSpacing = (height - itemHeight * itemsPerColumn) / (itemsPerColumn - 1);
        } else {
            // A single row has no gaps to spread, and this branch also avoids dividing by zero.
            rowSpacing = minRowSpacing;
        }
        // For example, 10 children at 4 per column need 3 columns, which is cut to 2 when
        // maxColumns is 2.
        columnCount = (int) Math.ceil((double) getChildCount() / itemsPerColumn);
        columnCount = Math.min(columnCount, maxColumns);

        //测量所有child
        boolean childChanged = false;
        // The loop starts at 1 because the first child is already measured. Each later child in a
        // visible column widens its column to the widest child seen so far, and childChanged is
        // set only when an existing column width grows.
        for (int i = 1; i < getChildCount(); i++) {
            int colIndex = i / itemsPerColumn;
            if (colIndex >= columnCount) {
                break;
            }
            View child = getOrderedChild(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            Integer colWidth = columnWidths.get(colIndex);
            if (colWidth == null) {
                columnWidths.put(colIndex, child.getMeasuredWidth());
            } else if (child.getMeasuredWidth() > colWidth) {
                columnWidths.put(colIndex, child.getMeasuredWidth());
                childChanged = true;
            }
        }

        if (childChanged) {
            for (int i = 0; i < getChildCount(); i++) {
                int colIndex = i / itemsPerColumn;
                if (colIndex >= columnCount) {
                    break;
                }
                View child = getOrderedChild(i);
                measureChild(child, MeasureSpec.makeMeasureSpec(columnWidths.get(colIndex), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        //总宽度为每列child的宽度，加上插值，加上padding
        int widthSum = getPaddingLeft() + getPaddingRight();
        // The stored keys run from 0 up to the last visible column, because both measuring loops
        // stop at columnCount.
        for (int i = 0; i < columnWidths.size(); i++) {
            widthSum += columnWidths.get(i);
        }
        // The height is all rows plus the gaps between them plus padding, whatever number of
        // children fill the last column.
        setMeasuredDimension(widthSum + columnSpacing * (columnCount - 1),
                itemHeight * itemsPerColumn + rowSpacing * (itemsPerColumn - 1) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * The new cap takes effect on the next measure; this method does not request a layout itself.
     */
    public void setMaxColumns(int max) {
        maxColumns = max;
    }

}
