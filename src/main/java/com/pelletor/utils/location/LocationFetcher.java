/*
 * Gets the device's current position and turns it into an address and city for an EventListener.
 * requestLocationSettings connects a Google API client once and checks the settings for a
 * high-accuracy request. LocationSettingsCallback then starts a LocationProvider, and
 * LocationChangeHandler stores the fix and calls fetchAddress. AddressCallback fills address and
 * city and calls onEvent or onDismiss. The listener must be set before the settings check returns,
 * since the chain calls it.
 */
package com.pelletor.utils.location;

import android.app.Activity;
import android.os.Bundle;

import com.pelletor.callback.EventListener;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public class LocationFetcher implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Must be set through setAddressListener before requestLocationSettings; the helper classes
     * call it directly.
     */
    EventListener addressListener;
    Activity activity;
    String address;
    /**
     * Starts as "", so onEvent receives an empty city rather than null when no level-2 component
     * is found.
     */
    String city = "";
    GoogleApiClient apiClient;
    LocationProvider locationProvider;
    public double latitude, longitude;

    public LocationFetcher(Activity activity){
        this.activity = activity;
    }

    public void requestLocationSettings() {
        Logger.logWarning("checkGps", "" + addressListener);
        // The client is built and connect() is called only on the first request; later calls reuse
        // it. The settings check below is issued right away, without waiting for onConnected.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener(
                            (GoogleApiClient.OnConnectionFailedListener) this)
                    .build();
            apiClient.connect();
        }

        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for updates every 30 s but accepts them as often as every 5 s.
        request.setInterval(30 * 1000);
        request.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);

        // Asks the settings dialog to appear without a "never" choice.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(apiClient, builder.build());

        result.setResultCallback(new LocationSettingsCallback(this));

    }

    /**
     * Required by the connection interfaces; progress is driven by the settings result, so these
     * take no action.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Sends the coordinates as "lat,lng", e.g. "12.5,77.25", with "false" as the second argument;
     * AddressCallback receives the reply.
     */
    public void fetchAddress() {
        RetrofitServiceFactory.createMapsApiService().apiCallAddress(
                latitude + "," + longitude, "false",
                new AddressCallback(this));
    }

    public void setAddressListener(EventListener addressListener) {
        this.addressListener = addressListener;
    }
}
