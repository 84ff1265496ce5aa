/*
 * Makes a ViewPager animate page changes over a fixed 800 ms with accelerate-decelerate easing, by
 * using reflection to replace its private mScroller field with a FixedDurationScroller.
 */
package com.zalneren.controller.lemigameassistance.media;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ScrollerHelper {
	public static void replaceScroller(Context ctx, ViewPager pager) {
		try {
			// If the field is missing or cannot be set, the exception is printed and the pager
			// keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, new FixedDurationScroller(ctx, new AccelerateDecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class FixedDurationScroller extends Scroller {

		private int duration = 800;

		public FixedDurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		/**
		 * Both overloads ignore the caller's duration, so even ViewPager's own computed duration
		 * is replaced by 800 ms.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

	}

}
