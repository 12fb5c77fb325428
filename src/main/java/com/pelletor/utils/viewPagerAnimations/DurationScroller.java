/*
 * Scroller that multiplies every startScroll duration by a settable factor; the default of 1
 * leaves the timing unchanged.
 */
package com.pelletor.utils.viewPagerAnimations;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates: a duration of 250 with factor 2 gives 500 ms, and 255 with factor
        // 0.5 gives 127.
        super.startScroll(startX, startY, dx, dy, (int)(duration * scrollFactor));
    }
}
