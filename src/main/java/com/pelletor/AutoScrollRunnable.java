package com.pelletor;

/**
 * Moves the banner carousel one page on (back to the first after the last) every five seconds while the
 * dashboard is started.
 */
class AutoScrollRunnable implements Runnable {

    final DashBoarScreenActivity activity;

    AutoScrollRunnable(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.bannerAdapter == null || activity.bannerAdapter.getCount() < 2) {
            activity.autoScrollStarted = false;
            return;
        }
        if (activity.dashboardStarted) {
            int next = (activity.bannerPager.getCurrentItem() + 1) % activity.bannerAdapter.getCount();
            activity.bannerPager.setCurrentItem(next, true);
        }
        activity.handler.postDelayed(this, 5000L);
    }
}
