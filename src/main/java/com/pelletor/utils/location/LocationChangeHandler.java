/*
 * Receives location fixes from the LocationProvider started after the settings check succeeds. On
 * a non-null fix it stores latitude and longitude in the fetcher, stops the provider and starts
 * the address lookup. A null location is only logged, and the provider is not stopped.
 */
package com.pelletor.utils.location;

import android.location.Location;

import com.pelletor.utils.Logger;

class LocationChangeHandler extends LocationReceiver {
    final LocationSettingsCallback settingsCallback;

    LocationChangeHandler(LocationSettingsCallback callback) {
        settingsCallback = callback;
    }
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Written before fetchAddress, which reads these fields to build the query.
            settingsCallback.owner.latitude = location.getLatitude();
            settingsCallback.owner.longitude = location.getLongitude();
            Logger.logDebug("Myprofile_latlng",
                    settingsCallback.owner.latitude + ","
                            + settingsCallback.owner.longitude);
            settingsCallback.owner.locationProvider.stop();
            settingsCallback.owner.fetchAddress();
        } else {
            Logger.logWarning("TAG", "Location is null.");
        }
    }
}
