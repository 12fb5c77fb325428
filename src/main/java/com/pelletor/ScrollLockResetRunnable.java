package com.pelletor;

/**
 * Ends the two seconds in which a second Back press leaves the dashboard.
 */
class ScrollLockResetRunnable implements Runnable {

    final DashBoarScreenActivity activity;

    ScrollLockResetRunnable(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
