package com.pelletor.retrofit;

import android.content.Intent;
import android.os.Handler;

import com.pelletor.R;
import com.pelletor.SplashScreenActivity;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the OTP verification result. The loading dialog is closed first on every outcome,
 * failure included.
 */
class SplashVerificationCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper activity;

     SplashVerificationCallback(final ServerCallHelper activity) {
          this.activity = activity;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          LoadingDialog.dismiss();
          Logger.logWarning("SplashScreenVerificationResErr", retrofitError.getMessage() + "");
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logWarning("SplashScreenVerificationRes", "" + new Gson().toJson(resendMailResponse));
          LoadingDialog.dismiss();
          if (resendMailResponse.getResponseCode() == 200) {
               // A null mobileNo keeps any previously stored number.
               if (activity.mobileNo != null) {
                    PrefsManager.getInstance(activity.activity).setString("mobileNumber", activity.mobileNo);
               }

               // The verified flow continues only while the OTP dialog is showing. Otherwise a 200
               // only saves the number and never reaches the listener.
               if (activity.otpDialog != null && activity.otpDialog.isShowing()) {
                    activity.otpDialog.dismiss();
                    activity.showVerifiedDialog();
                    final Handler handler = new Handler();
                    // After 2 seconds SplashDismissTask closes the verified dialog and notifies
                    // the listener.
                    handler.postDelayed(new SplashDismissTask(this), 2000L);

               }
          } else if (resendMailResponse.getResponseCode() == 499 || resendMailResponse.getResponseCode() == 496) {
               // Codes 499 and 496 clear verifiedUser, deviceToken and cokkiesInfo and restart the
               // splash screen, as in the other callbacks.
               if (activity.otpDialog != null) {
                    activity.otpDialog.dismiss();
               }
               PrefsManager.getInstance(activity.activity).setString("verifiedUser", "0");
               PrefsManager.getInstance(activity.activity).setString("deviceToken", "");
               PrefsManager.getInstance(activity.activity).setString("cokkiesInfo", "");
               Logger.logDebug("TAG", "Cleared");
               final Intent intent = new Intent(activity.activity, SplashScreenActivity.class);
               activity.activity.startActivity(intent);
               activity.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
               activity.activity.finish();
          } else if (resendMailResponse.getResponseCode() == 0x000000db) {
               // Code 0xdb (219) shows UpdateDialog with the server message.
               final UpdateDialog updateDialog = new UpdateDialog(0);
               updateDialog.showMessage(activity.activity, resendMailResponse.getResponseMessage());
          } else {
               final MessageDialog msgDialog = new MessageDialog(activity.activity);
               // Appending "" turns a null message into the text "null".
               msgDialog.showMessage(resendMailResponse.getResponseMessage() + "");
          }

     }
}
