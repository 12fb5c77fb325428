/*
 * Base type for receivers of location fixes; LocationChangeHandler extends it, and
 * LocationSettingsCallback passes one to LocationProvider.requestLocation.
 */
package com.pelletor.utils.location;

import android.location.Location;

public abstract class LocationReceiver {
    public abstract void onLocationChanged(Location location);
}
