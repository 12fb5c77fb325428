package com.pelletor;

import android.support.v4.view.ViewPager;

/**
 * Follows the banner carousel: a page the user drags to starts the five-second auto-scroll again from there.
 */
class OfferWallPageIndicatorListener implements ViewPager.OnPageChangeListener {

    final DashBoarScreenActivity activity;

    OfferWallPageIndicatorListener(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING && activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.postDelayed(new AutoScrollRunnable(activity), 5000L);
        }
    }
}
