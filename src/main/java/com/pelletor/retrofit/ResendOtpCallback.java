/*
 * Handles the reply to an OTP send or resend request. Every reply first dismisses the loading
 * dialog if it is showing. A 200 code confirms the send, relabels the resend view and, with
 * startTimer set, starts the 60-second countdown. Other codes show the server message and start a
 * 10-second countdown; 496 and 499 also clear the stored verification state and go back to the
 * splash screen. A network failure re-enables the resend view so the user can try again.
 */
package com.pelletor.retrofit;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.SplashScreenActivity;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ResendOtpCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

    final ServerCallHelper helper;
    /**
     * May be null; failure checks for null before re-enabling it.
     */
    final TextView resendButton;
    /**
     * Decides whether a 200 reply starts the 60-second countdown and schedules the inbox read.
     */
    final boolean startTimer;

    ResendOtpCallback(final ServerCallHelper helper, final TextView resendButton, final boolean startTimer) {
        this.helper = helper;
        this.resendButton = resendButton;
        this.startTimer = startTimer;
    }

    @Override
    public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
        this.handleResponse(resendMailResponse, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        Logger.logWarning("Resend Response== ", "===" + retrofitError.toString());
        if (resendButton != null) {
            resendButton.setEnabled(true);
            resendButton.setClickable(true);
        }
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
        Logger.logWarning("Resend Response== ", "===" + new Gson().toJson(resendMailResponse));
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (resendMailResponse.getResponseCode() == 200) {
            final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
            msgDialog.showMessage("Otp Sent successfully");
            this.resendButton.setText("RESEND");
            if (this.startTimer) {
                // 60 is the value OtpCountDownTimer.onFinish checks before showing the SMS
                // permission dialog.
                this.helper.runCounterThread(60);
            }
            final String deviceMfg = PrefsManager.getInstance(this.helper.activity).getString("deviceMfg", "");
            // The comparison ignores case, and a missing deviceMfg reads as "", which never
            // matches. The 20000 ms delay falls inside the 60-second countdown.
            if (this.startTimer && deviceMfg.equalsIgnoreCase("Xiaomi")) {
                // Read the OTP from the SMS inbox after a delay on Xiaomi devices
                final Handler handler = new Handler();
                handler.postDelayed(new SmsInboxReader(this), 20000L);
            }
        } else if (resendMailResponse.getResponseCode() == 501) {
            final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
            msgDialog.showMessage(resendMailResponse.getResponseMessage());
            // A 501 runs the 10-second countdown whatever startTimer is, so the resend view stays
            // disabled for 10 s.
            this.helper.runCounterThread(10);
        } else if (resendMailResponse.getResponseCode() == 496 || resendMailResponse.getResponseCode() == 499) {
            final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
            msgDialog.showMessage(resendMailResponse.getResponseMessage());
            this.helper.runCounterThread(10);
            // Same reset as in ReferToEarnCallback and SplashVerificationCallback; the keys must
            // stay spelled identically in all three.
            PrefsManager.getInstance(this.helper.activity).setString("verifiedUser", "0");
            PrefsManager.getInstance(this.helper.activity).setString("deviceToken", "");
            PrefsManager.getInstance(this.helper.activity).setString("cokkiesInfo", "");
            Logger.logDebug("TAG", "Cleared");
            final Intent intent = new Intent(this.helper.activity, SplashScreenActivity.class);
            this.helper.activity.startActivity(intent);
            this.helper.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            this.helper.activity.finish();
        } else {
            final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
            msgDialog.showMessage(resendMailResponse.getResponseMessage());
            // Any unlisted code gets the same treatment as 501: the server message and a 10-second
            // countdown.
            this.helper.runCounterThread(10);
        }
    }
}
