/*
 * Registers this object for updates from each enabled provider among GPS and network and forwards
 * every fix to the receiver; requestLocation also starts a timeout timer, and stop() cancels the
 * timer and unregisters, the only place updates are removed.
 */
package com.pelletor.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Timer;

/**
 * The device's location from the GPS and network providers: the first fix goes to the receiver. A timer runs
 * LocationTimeoutTask after 30 seconds; stop() ends the updates and the timer.
 */
public class LocationProvider implements LocationListener {

    private LocationManager locationManager;
    private LocationReceiver receiver;
    private Timer timer;

    public boolean requestLocation(Context context, LocationReceiver receiver) {
        this.receiver = receiver;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean requested = false;
        try {
            // Zero minimum time and distance ask for every update the provider gives; callbacks
            // run on the main looper whatever thread calls this.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                    requested = true;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the request throws and false is returned, with no timer
            // started.
            return false;
        }
        // When neither provider is enabled no timer is scheduled and false tells the caller no fix
        // will come.
        if (requested) {
            timer = new Timer();
            timer.schedule(new LocationTimeoutTask(this), 30000);
        }
        return requested;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        receiver.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
