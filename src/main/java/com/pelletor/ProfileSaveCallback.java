/*
 * Retrofit callback for saving the profile, whose body is a ResendMailResponse. It closes the
 * loading dialog, then shows a message: the output's message on 200, the response message for any
 * other code. On 496 or 499 it also clears verifiedUser, deviceToken and the cookie string and
 * moves to the splash screen. Every successful reply is logged as JSON after the branch; a failure
 * is only logged, with no message to the user.
 */
package com.pelletor;

import android.content.Intent;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProfileSaveCallback implements Callback<ResendMailResponse> {

    final MyProfileActivity activity;

    ProfileSaveCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResendMailResponse resendMailResponse, Response response) {
        handleProfileSaveResponse(resendMailResponse, response);
    }

    public void handleProfileSaveResponse(ResendMailResponse resendMailResponse, Response response) {

        if (LoadingDialog.isShowing())
            LoadingDialog.dismiss();
        if (resendMailResponse.getResponseCode() == 200) {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.showMessage(resendMailResponse.getOutput().getMessage());
        } else if (resendMailResponse.getResponseCode() == 496 || resendMailResponse.getResponseCode() == 499) {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.showMessage(resendMailResponse.getResponseMessage());
            PrefsManager.getInstance(activity).setString("verifiedUser", "0");
            PrefsManager.getInstance(activity).setString("deviceToken", "");
            PrefsManager.getInstance(activity).setString("cokkiesInfo", "");
            Logger.logDebug("TAG", "Cleared");
            // The preferences are cleared before the splash screen starts, so any reads it makes
            // see the signed-out values.
            Intent myIntent = new Intent(activity, SplashScreenActivity.class);
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
        } else {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.showMessage(resendMailResponse.getResponseMessage());
        }
        // Runs for every code, including after the sign-out branch has called finish.
        Logger.logDebug(MyProfileActivity.TAG, "success : " + new Gson().toJson(resendMailResponse));
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures log the error and close the loading dialog but show nothing, unlike the fetch
        // and update callbacks.
        Logger.logDebug(MyProfileActivity.TAG, "failure : " + error.toString());
        if (LoadingDialog.isShowing())
            LoadingDialog.dismiss();
    }
}
