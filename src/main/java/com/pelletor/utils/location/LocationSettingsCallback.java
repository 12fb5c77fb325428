/*
 * Handles the result of the settings check started in LocationFetcher.requestLocationSettings. On
 * success it creates the fetcher's LocationProvider and asks it to deliver fixes to a
 * LocationChangeHandler bound to this callback. When the user must change settings, it starts the
 * system resolution dialog on the fetcher's activity.
 */
package com.pelletor.utils.location;

import android.content.IntentSender;

import com.pelletor.utils.Logger;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback {
    final LocationFetcher owner;

    LocationSettingsCallback(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    public void onResult(Result result) {
        // Registered only on the LocationSettingsResult in requestLocationSettings, so this cast
        // holds.
        handleSettingsResult((LocationSettingsResult) result);
    }

    /**
     * Only SUCCESS and RESOLUTION_REQUIRED act; every other status code, and a resolution that
     * can't start, tell the listener that no location will come.
     */
    public void handleSettingsResult(LocationSettingsResult result) {

        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:

                // Stored on the owner so that LocationChangeHandler can stop it through
                // owner.locationProvider.
                owner.locationProvider = new LocationProvider();
                // Passes the application context rather than the activity to the provider.
                owner.locationProvider.requestLocation(owner.activity.getApplicationContext(),
                        new LocationChangeHandler(this));
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger.logWarning("TAG", "Resolution Required");
                try {
                    // The outcome reaches the activity's onActivityResult under request code 1000.
                    status.startResolutionForResult(owner.activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                    owner.addressListener.onDismiss();
                }
                break;
            default:
                owner.addressListener.onDismiss();

                break;
        }


    }

}
