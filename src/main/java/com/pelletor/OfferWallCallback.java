package com.pelletor;

import android.text.Html;

import com.pelletor.model.ApiResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The offer wall reply: the wallet amount, the banners, and both tabs (wall and status) are filled from it;
 * a completed offer may bring the rate-us prompt. 496/499 sign the user out, 219 asks for an update.
 */
class OfferWallCallback implements Callback<ApiResponse> {

    final DashBoarScreenActivity activity;

    OfferWallCallback(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse response, Response raw) {
        if (response.getResponseCode() == 200) {
            activity.lastResponse = response;
            activity.walletAmountText.setText(Html.fromHtml("&#x20b9; " + response.getOutput().getWalletAmount()));
            if (response.getOutput().getOfferWallBanner() != null
                    && response.getOutput().getOfferWallBanner().getDispFlag() == 1) {
                activity.showBanners(response.getOutput().getOfferWallBanner());
            }
            if (activity.firstCallback != null) {
                activity.firstCallback.onResponse(response);
            }
            if (activity.secondCallback != null) {
                activity.secondCallback.onResponse(response);
            }
            activity.showRateUsIfNeeded(response);
            activity.handleMailStatus();
        } else if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
            new MessageDialog(activity).showMessage(response.getResponseMessage());
            SplashScreenActivity.restartSignedOut(activity);
        } else if (response.getResponseCode() == 219) {
            new UpdateDialog(0).showMessage(activity, response.getResponseMessage());
        } else {
            new MessageDialog(activity).showMessage(response.getResponseMessage());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning(DashBoarScreenActivity.TAG, "offer wall: " + error);
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
