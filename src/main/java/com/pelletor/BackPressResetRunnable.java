package com.pelletor;

/**
 * Ends the two seconds in which a second Back press leaves the dashboard.
 */
class BackPressResetRunnable implements Runnable {

    final DashBoarScreenActivity activity;

    BackPressResetRunnable(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
