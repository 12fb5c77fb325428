/*
 * Handles the server's reply to verifyEmail and closes its loading dialog on both the success and
 * failure paths. A success shows the reply's message and acts on its response code. Code 200 also
 * closes the email dialog; 496 or 499 clears the stored session values and restarts at
 * SplashScreenActivity; any other code leaves the dialog open for another try.
 */
package com.pelletor.adapter;

import android.content.Intent;

import com.pelletor.R;
import com.pelletor.SplashScreenActivity;
import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VerifyEmailCallback implements Callback<ResendMailResponse>
{
    final OfferWallAdapter wall;

    VerifyEmailCallback(OfferWallAdapter offerWallAdapter)
    {
        wall = offerWallAdapter;
    }

    @Override
    public void success(ResendMailResponse resendMailResponse, Response response)
    {
        handleResponse(resendMailResponse, response);
    }

    /**
     * success only delegates here; resendMailResponse must be non-null.
     */
    public void handleResponse(ResendMailResponse resendMailResponse, Response response)
    {
        Logger.logDebug(OfferWallAdapter.TAG, "success : " + new Gson().toJson(resendMailResponse));
        if (LoadingDialog.isShowing())
        {
            LoadingDialog.dismiss();
        }

        if (resendMailResponse.getResponseCode() == 200)
        {
            new MessageDialog(wall.activity).showMessage(resendMailResponse.getOutput().getMessage());
            if (wall.emailDialog != null && wall.emailDialog.isShowing())
                wall.emailDialog.dismiss();
        }
        else if (resendMailResponse.getResponseCode() == 496 || resendMailResponse.getResponseCode() == 499)
        {
            new MessageDialog(wall.activity).showMessage(resendMailResponse.getResponseMessage());
            // Resets verifiedUser to 0 and empties deviceToken and cokkiesInfo, the value
            // verifyEmail sends with its request, before the activity is replaced.
            PrefsManager.getInstance(wall.activity).setString("verifiedUser", "0");
            PrefsManager.getInstance(wall.activity).setString("deviceToken", "");
            PrefsManager.getInstance(wall.activity).setString("cokkiesInfo", "");
            Logger.logDebug("TAG", "Cleared");
            Intent intent = new Intent(wall.activity, SplashScreenActivity.class);
            wall.activity.startActivity(intent);
            wall.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // finish removes the wall activity, so the splash screen is left with no wall below
            // it.
            wall.activity.finish();
        }
        else
        {
            new MessageDialog(wall.activity).showMessage(resendMailResponse.getResponseMessage());
        }
    }

    @Override
    public void failure(RetrofitError error)
    {
        // Network or conversion failures only close the loading dialog and log; no message is
        // shown and the email dialog stays open.
        if (LoadingDialog.isShowing())
        {
            LoadingDialog.dismiss();
        }
        Logger.logDebug(OfferWallAdapter.TAG, "failure : " + error.toString());
    }
}
