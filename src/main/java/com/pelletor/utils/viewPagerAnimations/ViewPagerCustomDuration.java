/*
 * ViewPager whose page-change animation speed can be scaled. At construction it swaps the pager's
 * private scroller for a DurationScroller that uses ViewPager's own interpolator, and
 * setScrollDurationFactor passes the factor on to that scroller.
 */
package com.pelletor.utils.viewPagerAnimations;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
	private DurationScroller scroller = null;

	public ViewPagerCustomDuration(Context context) {
		super(context);
		initScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	// Replaces ViewPager's scroller via reflection so the scroll duration can be scaled
	private void initScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			// sInterpolator is static, so get(null) reads it without an instance, and the new
			// scroller keeps the stock easing curve.
			scroller = new DurationScroller(getContext(), (Interpolator)interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {}
	}

	public void setScrollDurationFactor(double scrollFactor) {
		// Stays null when the reflective swap failed, because the catch swallows every exception;
		// in that case the call does nothing and the default duration remains.
		if (scroller != null) {
			scroller.setScrollFactor(scrollFactor);
		}
	}
}
