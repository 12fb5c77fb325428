/*
 * Handles the answer to an OTP resend. Code 200 confirms the send and starts a 60-second
 * countdown; when a loader was requested and the manufacturer is Xiaomi, it also schedules
 * SmsOtpReader to run after 20 seconds. Code 501 shows the server's message and starts a 10-second
 * countdown. Codes 499 and 496 close the OTP dialog if it is open. On failure the given resend
 * button, if any, is re-enabled.
 */
package com.pelletor;

import android.os.Handler;
import android.widget.TextView;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ResendOtpCallback implements Callback<ResendMailResponse> {

	final SplashScreenActivity activity;
	final boolean showLoader;
	/**
	 * May be null; failure re-enables it only when present.
	 */
	final TextView resendButton;

	ResendOtpCallback(final SplashScreenActivity activity, final boolean showLoader, final TextView resendButton){
		this.activity = activity;
		this.showLoader = showLoader;
		this.resendButton = resendButton;
	}

	@Override
	public void success(final ResendMailResponse resendMailResponse,
			final Response response) {
		this.handleResendResponse(resendMailResponse, response);
	}

	public void handleResendResponse(final ResendMailResponse resendMailResponse, final Response response) {
			Logger.logWarning("Resend Response== ", "==="
					+ new Gson().toJson(resendMailResponse));

			if (resendMailResponse.getResponseCode() == 200) {
				new MessageDialog(this.activity).showMessage("Otp Sent successfully");
				// starting otp count timer
				this.activity.startOtpCountdown(60);
				// The manufacturer check ignores case, so "xiaomi" also matches.
				if (showLoader && this.activity.deviceManufacturer.equalsIgnoreCase("Xiaomi")) {
					// trying to read otp from message automatically
					new Handler().postDelayed(new SmsOtpReader(this), 20000);
				}

			} else if (resendMailResponse.getResponseCode() == 501) {
				new MessageDialog(this.activity).showMessage(resendMailResponse
						.getResponseMessage());
				// A 10-second run never passes the durationSeconds == 60 check in
				// OtpCountDownTimer, so it cannot open the SMS permission dialog.
				this.activity.startOtpCountdown(10);
			} else if (resendMailResponse.getResponseCode() == 499
					|| resendMailResponse.getResponseCode() == 496) {
				if (this.activity.otpDialog.isShowing()) {
					this.activity.otpDialog.dismiss();
				}
			}

	}

	@Override
	public void failure(final RetrofitError error) {
		Logger.logWarning("Resend Response== ", "===" + error.toString());
		if(this.resendButton != null){
			this.resendButton.setEnabled(true);
			this.resendButton.setClickable(true);
		}

	}
}
