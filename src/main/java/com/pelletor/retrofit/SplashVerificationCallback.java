/*
 * Handles the server's reply to OTP verification in the splash flow, and every outcome dismisses
 * the loading dialog first. A 200 code stores the mobile number when one is known and, if the OTP
 * dialog is still open, replaces it with the verified dialog. It then posts SplashDismissTask two
 * seconds later to finish the flow. Codes 499 and 496 reset the stored verification state and
 * restart the splash screen, and 219 shows the update dialog. Any other code shows the server's
 * message.
 */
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

class SplashVerificationCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;

     SplashVerificationCallback(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          LoadingDialog.dismiss();
          // Appending "" makes a null error message log as "null" instead of passing null.
          Logger.logWarning("SplashScreenVerificationResErr", retrofitError.getMessage() + "");
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logWarning("SplashScreenVerificationRes", "" + new Gson().toJson(resendMailResponse));
          LoadingDialog.dismiss();
          if (resendMailResponse.getResponseCode() == 200) {
               // When no number was captured, the previously stored mobileNumber is kept.
               if (helper.mobileNo != null) {
                    PrefsManager.getInstance(helper.activity).setString("mobileNumber", helper.mobileNo);
               }

               // If the OTP dialog is null or already closed, a 200 reply stores the number but
               // shows no verified dialog and never calls the listener, since only this branch
               // posts SplashDismissTask.
               if (helper.otpDialog != null && helper.otpDialog.isShowing()) {
                    helper.otpDialog.dismiss();
                    helper.showVerifiedDialog();
                    final Handler handler = new Handler();
                    // The 2000 ms delay keeps the verified dialog visible. SplashDismissTask
                    // checks isFinishing because the activity may end during that wait.
                    handler.postDelayed(new SplashDismissTask(this), 2000L);

               }
          } else if (resendMailResponse.getResponseCode() == 499 || resendMailResponse.getResponseCode() == 496) {
               // The OTP dialog may never have been created on this path, so it is dismissed only
               // when present.
               if (helper.otpDialog != null) {
                    helper.otpDialog.dismiss();
               }
               PrefsManager.getInstance(helper.activity).setString("verifiedUser", "0");
               PrefsManager.getInstance(helper.activity).setString("deviceToken", "");
               PrefsManager.getInstance(helper.activity).setString("cokkiesInfo", "");
               Logger.logDebug("TAG", "Cleared");
               final Intent intent = new Intent(helper.activity, SplashScreenActivity.class);
               helper.activity.startActivity(intent);
               helper.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
               helper.activity.finish();
          } else if (resendMailResponse.getResponseCode() == 219) {
               // Code 219 shows UpdateDialog with the server message.
               final UpdateDialog updateDialog = new UpdateDialog(0);
               updateDialog.showMessage(helper.activity, resendMailResponse.getResponseMessage());
          } else {
               final MessageDialog msgDialog = new MessageDialog(helper.activity);
               // Appending "" turns a null message into the text "null" rather than passing null
               // to the dialog.
               msgDialog.showMessage(resendMailResponse.getResponseMessage() + "");
          }

     }
}
