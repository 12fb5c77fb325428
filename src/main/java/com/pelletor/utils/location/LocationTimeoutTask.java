/*
 * TimerTask that keeps a LocationProvider reference; its run method has an empty body, so it does
 * nothing when it fires.
 */
package com.pelletor.utils.location;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {
    final LocationProvider locationProvider;

    LocationTimeoutTask(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public void run() {
    }
}
