/*
 * Handles the reply to a refer-to-earn upload. A 200 code sets the contactsSaved preference to
 * false. Code 496 or 499 shows the server message, resets the stored verification state, and
 * restarts at the splash screen, finishing the current activity. Network failures and other codes
 * are only logged.
 */
package com.pelletor.retrofit;

import android.content.Intent;

import com.pelletor.R;
import com.pelletor.SplashScreenActivity;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReferToEarnCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;

     ReferToEarnCallback(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logDebug("ReferToEarn", "Error : " + retrofitError.toString());
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logDebug("ReferToEarn", "Response : " + new Gson().toJson(resendMailResponse));
          if (resendMailResponse.getResponseCode() == 200) {
               // Only this branch touches contactsSaved; every other code leaves it unchanged.
               PrefsManager.getInstance(helper.context).setBoolean("contactsSaved", false);
          } else if (resendMailResponse.getResponseCode() == 496 || resendMailResponse.getResponseCode() == 499) {
               final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
               msgDialog.showMessage(resendMailResponse.getResponseMessage());
               // These preference keys are written exactly as spelled here, including
               // "cokkiesInfo", and must match the code that reads them.
               PrefsManager.getInstance(this.helper.activity).setString("verifiedUser", "0");
               PrefsManager.getInstance(this.helper.activity).setString("deviceToken", "");
               PrefsManager.getInstance(this.helper.activity).setString("cokkiesInfo", "");
               Logger.logDebug("TAG", "Cleared");
               // The splash screen is started before finish() so the task still has an activity.
               // overridePendingTransition must follow startActivity directly for the slide
               // animation to apply.
               final Intent intent = new Intent(this.helper.activity, SplashScreenActivity.class);
               this.helper.activity.startActivity(intent);
               this.helper.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
               this.helper.activity.finish();
          }
     }
}
