package com.pelletor;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The sign-up reply: on 200 the session cookie is kept, with the resend limit and the skip text the server
 * sends, and the OTP dialog opens. 219 asks for an update; anything else shows the server's message.
 */
class SignUpCallback implements Callback<ResendMailResponse> {

	final SplashScreenActivity activity;

	SignUpCallback(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ResendMailResponse response, Response raw) {
		LoadingDialog.dismiss();
		if (response.getResponseCode() == 200) {
			for (Header header : raw.getHeaders()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
					// Only the cookie itself is sent back, without its attributes (Path and the like).
					PrefsManager.getInstance(activity).setString("cokkiesInfo", header.getValue().split(";")[0]);
				}
			}
			activity.retryCount = response.getOutput().getResendData().getRetryCount();
			activity.skipMessage = response.getOutput().getResendData().getText();
			activity.showOtpDialog(response.getOutput().getResendData());
		} else {
			activity.verifyButton.setClickable(true);
			if (response.getResponseCode() == 219) {
				new UpdateDialog(0).showMessage(activity, response.getResponseMessage());
			} else {
				new MessageDialog(activity).showMessage(response.getResponseMessage());
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		LoadingDialog.dismiss();
		activity.verifyButton.setClickable(true);
		Logger.logWarning(SplashScreenActivity.logTag, "sign up: " + error);
		new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
