package com.pelletor;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reply to the dashboard's city update: once saved (330) it is not sent again.
 */
class LocationCallback implements Callback<ResendMailResponse> {

    final DashBoarScreenActivity activity;

    LocationCallback(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResendMailResponse response, Response raw) {
        if (response.getResponseCode() == 330) {
            PrefsManager.getInstance(activity).setBoolean("offerListLocation", true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning(DashBoarScreenActivity.TAG, "location update: " + error);
    }
}
