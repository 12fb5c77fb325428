package com.pelletor;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reply to the dashboard's affiliate install report (a text body): once answered it is not sent again.
 */
class AffiliateInstallCallback implements Callback<String> {

    final DashBoarScreenActivity activity;

    AffiliateInstallCallback(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String body, Response response) {
        Logger.logDebug("InstallReferrer", "response : " + body);
        PrefsManager.getInstance(activity).setBoolean("sendAffiliateCall", true);
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning("InstallReferrer", "error : " + error);
    }
}
