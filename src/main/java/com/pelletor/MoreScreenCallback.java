package com.pelletor;


import com.pelletor.model.about.AboutResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The More page's reply: kept as the cache the page is bound from. 496/499 sign the user out, 219 asks for
 * an update.
 */
class MoreScreenCallback implements Callback<AboutResponse> {

    final MoreActivity activity;

    MoreScreenCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(AboutResponse response, Response raw) {
        if (response.getResponseCode() == 200) {
            PrefsManager.getInstance(activity.getApplicationContext()).setObject("moreScreenData", response);
            activity.bindMoreScreenData();
        } else if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
            new MessageDialog(activity).showMessage(response.getResponseMessage());
            SplashScreenActivity.restartSignedOut(activity);
        } else if (response.getResponseCode() == 219) {
            new UpdateDialog(0).showMessage(activity, response.getResponseMessage());
        } else {
            activity.bindMoreScreenData();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning("More", "details: " + error);
        activity.bindMoreScreenData();
    }
}
