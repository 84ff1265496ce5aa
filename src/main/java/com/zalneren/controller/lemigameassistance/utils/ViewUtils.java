/*
 * View helpers centred on scrolling the visible list back to the top. scrollContentToTop walks an
 * Activity's view tree, using getCurrentPageView to follow only the shown page of each ViewPager.
 * It hands the first visible, tagged list to scrollListToTop, which moves it through
 * scrollListToPosition.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabPagerAdapter;
import com.zalneren.mario.base.utils.SystemUtil;

import java.util.LinkedList;
import java.util.List;

public class ViewUtils {

    /**
     * With a TabPagerAdapter the page is the primary fragment's view, or null if there is none;
     * otherwise it is found by geometry.
     */
    public static View getCurrentPageView(ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null || !(pagerAdapter instanceof TabPagerAdapter)) {
            // Pick the child lying fully inside the currently visible area
            int minLeft = viewPager.getScrollX();
            int maxRight = minLeft + viewPager.getWidth();
            for (int i=0, childCount = viewPager.getChildCount(); i<childCount; i++) {
                View childView = viewPager.getChildAt(i);
                int childViewLeft = childView.getLeft();
                int childViewRight = childView.getRight();
                // For example, width 1080 and scrollX 1080 give the window 1080..2160, which
                // matches the child laid out at left 1080. Mid-swipe no child fits, and null is
                // returned.
                if (childViewLeft >= minLeft && childViewRight <= maxRight) {
                    return childView;
                }
            }
            return null;
        }
        else {
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) pagerAdapter;
            Fragment fragment = tabPagerAdapter.getPrimaryFragment();
            return fragment == null ? null : fragment.getView();
        }
    }

    public static View inflateView(ViewGroup parent, int resId) {
        // attachToRoot is false: the parent only supplies layout params, and the caller must add
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void scrollListToPosition(AbsListView listView, int localPosition) {
        if (SystemUtil.isApiLevelAtLeast(Build.VERSION_CODES.FROYO)) {
            // A zero-distance smooth scroll stops any fling in progress so it cannot fight the new
            // scroll.
            listView.smoothScrollBy(0, 0);
            // For example, with first visible 20 and target 0 the gap is 20, which exceeds 5, so
            // the list jumps instead.
            if (Math.abs(listView.getFirstVisiblePosition() - localPosition) <= 5) {
                listView.smoothScrollToPosition(localPosition);
            } else {
                // Do not use smooth scrolling if the target is too far from our
                // current list position.
                listView.setSelection(localPosition);
            }
        } else {
            listView.setSelection(localPosition);
        }
    }

    public static boolean scrollContentToTop(Context context) {
        if (context instanceof Activity) {
            View rootView = ((Activity)context).getWindow().getDecorView();
            List<View> scrollViewList = new LinkedList<View>();
            scrollViewList.add(rootView);
            // The walk is breadth-first: views are taken from the front and children appended at
            // the back, so shallower lists are found first.
            while (!scrollViewList.isEmpty()) {
                View view = scrollViewList.remove(0);
                if (view instanceof AbsListView) {
                    if (view.getVisibility() == View.VISIBLE) {
                        Object scrollToTopObject = view.getTag(R.id.list_view_scroll_to_top);
                        // Only lists tagged with Boolean.TRUE under list_view_scroll_to_top
                        // qualify; a missing or non-Boolean tag counts as false.
                        boolean scrollToTop = (scrollToTopObject instanceof Boolean) && (Boolean) scrollToTopObject;
                        if (scrollToTop) {
                            // The search stops at the first qualifying list, whether or not that
                            // list actually needed to scroll.
                            return scrollListToTop((AbsListView) view);
                        }
                    }
                }
                else if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    // Only the current page is followed, so lists on off-screen pages are never
                    // touched.
                    if (viewGroup instanceof ViewPager) {
                        View currentPageView = getCurrentPageView((ViewPager) viewGroup);
                        if (currentPageView != null) {
                            scrollViewList.add(currentPageView);
                        }
                    }
                    else {
                        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
                            scrollViewList.add(viewGroup.getChildAt(i));
                        }
                    }
                }
            }
        }
        // Also reached when the context is not an Activity or when no tagged list is found.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean scrollListToTop(AbsListView listView) {
        // The list counts as already at the top when it is at position 0 and its first child's top
        // rests on the top padding; an empty list also returns false. Returns true when a scroll
        // was started.
        if (listView.getFirstVisiblePosition() == 0) {
            View firstVisibleView = listView.getChildAt(0);
            if (firstVisibleView == null || firstVisibleView.getTop() == listView.getPaddingTop()) {
                return false;
            }
        }
        scrollListToPosition(listView, 0);
        return true;
    }
}
