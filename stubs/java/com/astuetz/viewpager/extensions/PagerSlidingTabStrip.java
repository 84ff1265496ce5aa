/*
 * Stand-in for the customised fork of PagerSlidingTabStrip (package com.astuetz.viewpager.extensions)
 * that the app was built against; no registry serves that fork (the published 1.0.1 is another
 * package with other members). It holds only what the app calls: the tab class b(id, title) whose
 * a(Context, int, ViewPager) builds a tab view, setViewPager, setOnPageChangeListener and
 * requestTabFocus. The strip lays out one tab per page of the pager (taken from a TabProvider
 * adapter, else from the page titles), marks the current tab selected and draws the indicator
 * under it. Its look comes from the app's R.styleable.PagerSlidingTabStrip attributes.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * A tab: its id and title, and the view that a(...) builds for it.
     */
    public static class b {
        public final String id;
        public final CharSequence title;

        public b(String id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        public View a(Context context, int index, ViewPager viewPager) {
            TextView tab = new TextView(context);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            return tab;
        }
    }

    /**
     * Implemented by a pager adapter that supplies its own tabs.
     */
    public interface TabProvider {
        b getTab(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int currentPosition;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int tabBackground;
    private boolean shouldExpand;
    private boolean textAllCaps = true;
    private int tabTextSize;
    private ColorStateList tabTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, underlineColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, (int) (8 * density));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, (int) (2 * density));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, (int) (24 * density));
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, false);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, true);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabTextSize, (int) (12 * density));
        tabTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_tabTextColor);
        a.recycle();
    }

    /**
     * Takes the pager's page-change listener and builds the tabs from its adapter.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        buildTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            b tab = adapter instanceof TabProvider ? ((TabProvider) adapter).getTab(i)
                    : new b(String.valueOf(i), adapter.getPageTitle(i));
            addTab(tab.a(getContext(), i, pager));
        }
        updateSelection();
    }

    /**
     * Gives focus to the tab at the position, if there is one.
     */
    public void requestTabFocus(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            tab.requestFocus();
        }
    }

    // Focus entering the strip lands on the current tab, so focusing the strip keeps the page.
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View tab = tabsContainer.getChildAt(currentPosition);
        return tab != null ? tab.requestFocus() : super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private void addTab(View tab) {
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            text.setAllCaps(textAllCaps);
            if (tabTextColor != null) {
                text.setTextColor(tabTextColor);
            }
        }
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null && getWidth() > 0) {
            smoothScrollTo(Math.max(0, tab.getLeft() - tabPadding), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The tabs sit inside the strip's padding.
        int left = tabsContainer.getLeft();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, left + tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(left + tab.getLeft(), height - indicatorHeight, left + tab.getRight(), height, paint);
        }
    }

    // Follows the pager, then hands every callback on to the listener given to the strip.
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateSelection();
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
}
