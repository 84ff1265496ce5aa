/*
 * Replaces a ViewPager's internal Scroller through reflection so every page change animates over a
 * fixed 500 ms with an accelerate-decelerate curve. The private field name must match the support
 * library's ViewPager. If the field is missing or cannot be set, the exceptions are swallowed and
 * the pager keeps its default scroller.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class PagerScrollUtils {

    public static void setScrollerDuration(ViewPager viewPager){
        try {
            // Looks the field up on ViewPager itself, so the call also works for subclasses.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Interpolator interpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller durationScroller = new FixedDurationScroller(viewPager.getContext(), interpolator);
            scroller.set(viewPager, durationScroller);

        } catch (NoSuchFieldException ignored) {
        }   catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        }
    }

    //ViewPager 切换动画 持续时间设置
    private static class FixedDurationScroller extends Scroller {
        /**
         * Duration in milliseconds used for every scroll.
         */
        private int scrollDuration = 500;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // The caller's duration, including ViewPager's own velocity-based one, is discarded in
            // favour of the fixed value.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
