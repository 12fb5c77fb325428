package com.pelletor;

import android.os.Handler;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The OTP verification reply: on 200 the user is verified with this number, the verified dialog shows, and two
 * seconds later the installed apps are sent, which routes the user on. 496/499 start over, 219 asks for an
 * update; anything else shows the server's message.
 */
class VerificationCodeCallback implements Callback<ResendMailResponse> {

	final SplashScreenActivity activity;

	VerificationCodeCallback(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ResendMailResponse response, Response raw) {
		LoadingDialog.dismiss();
		activity.verifyButton.setClickable(true);
		if (response.getResponseCode() == 200) {
			PrefsManager.getInstance(activity).setString("verifiedUser", "1");
			PrefsManager.getInstance(activity).setString("mobileNumber", activity.mobileNumber);
			activity.showVerifiedDialog();
			activity.otpDialog.dismiss();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!activity.isFinishing()) {
						activity.verifiedDialog.dismiss();
						activity.sendInstalledApps(true);
					}
				}
			}, 2000L);
		} else if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
			SplashScreenActivity.restartSignedOut(activity);
		} else if (response.getResponseCode() == 219) {
			new UpdateDialog(0).showMessage(activity, response.getResponseMessage());
		} else {
			new MessageDialog(activity).showMessage(response.getResponseMessage());
		}
	}

	@Override
	public void failure(RetrofitError error) {
		LoadingDialog.dismiss();
		activity.verifyButton.setClickable(true);
		Logger.logWarning(SplashScreenActivity.logTag, "verify: " + error);
		new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
