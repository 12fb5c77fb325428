package com.pelletor;

import com.pelletor.callback.EventListener;
import com.pelletor.utils.Logger;

/**
 * The city found for the dashboard's location goes to the profile (location only).
 */
class AddressResultListener implements EventListener {

    final DashBoarScreenActivity activity;

    AddressResultListener(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String address, String city, Double latitude, Double longitude) {
        Logger.logDebug(DashBoarScreenActivity.TAG, "city : " + city);
        activity.updateProfile(city, address, latitude, longitude);
    }

    @Override
    public void onDismiss() {
    }
}
