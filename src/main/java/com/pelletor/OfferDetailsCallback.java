package com.pelletor;

import android.view.View;

import com.pelletor.model.task.TaskResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The offer details reply: the page is filled and the install button enabled. 496/499 sign the user out.
 */
class OfferDetailsCallback implements Callback<TaskResponse> {

    final OfferApplicationDescriptionActivity activity;

    OfferDetailsCallback(OfferApplicationDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(TaskResponse response, Response raw) {
        if (response.getResponseCode() == 200) {
            activity.offerData = response;
            activity.hiddenViewLayout.setVisibility(View.GONE);
            activity.mainViewLayout.setVisibility(View.VISIBLE);
            activity.installButton.setClickable(true);
            activity.installButton.setEnabled(true);
            activity.populateViews();
        } else if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
            SplashScreenActivity.restartSignedOut(activity);
        } else {
            new MessageDialog(activity).showMessage("This offer is not available right now.");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning("OfferDetails", "error : " + error);
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
