/*
 * Resend click handler. Without a network it only shows an error dialog. Otherwise it counts an
 * attempt when retries are allowed, sets dialogShown, disables the resend view and calls resendOtp
 * with the loader flag set.
 */
package com.pelletor;

import android.view.View;

import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.dialog.MessageDialog;

class ResendClickListener implements View.OnClickListener {

	final SplashScreenActivity activity;

	ResendClickListener(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// check for network first
		if (!ConnectivityChecker.getInstance(
				this.activity.getApplicationContext()).isNetworkAvailable()) {
			new MessageDialog(this.activity)
					.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
		} else {
			if(this.activity.retryCount > 0){
				this.activity.attemptCount++;
			}
			this.activity.dialogShown = true;
			// Disabled to block repeated taps. ResendOtpCallback re-enables it on failure, and
			// OtpCountDownTimer re-enables it on finish.
			this.activity.resendView.setEnabled(false);
			this.activity.resendView.setClickable(false);
			this.activity.resendOtp(true, this.activity.resendView);
		}
	}

}
