/*
 * Countdown that drives the OTP dialog's resend control. Each tick disables the resend view and
 * shows the time left. On finish it re-enables resend, hides the timer and lets the dialog be
 * cancelled. Finish then branches on retryCount: when retries are allowed and attemptCount exceeds
 * retryCount, it dismisses the dialog and offers to skip verification; otherwise it may show the
 * SMS permission dialog.
 */
package com.pelletor;

import android.os.CountDownTimer;
import android.view.View;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;

class OtpCountDownTimer extends CountDownTimer {

	final SplashScreenActivity activity;
	/**
	 * Used only in the 60 check in onFinish; the real length of the countdown comes from
	 * millisInFuture.
	 */
	final int durationSeconds;

	OtpCountDownTimer(final SplashScreenActivity activity,
			final long millisInFuture, final long countDownInterval,
			final int durationSeconds) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.durationSeconds = durationSeconds;

	}

	@Override
	public void onFinish() {
		Logger.logDebug(SplashScreenActivity.logTag, "Timer : Finish");
		this.activity.resendView.setTextColor(this.activity.getResources()
				.getColor(R.color.buttonVerifyColor));
		this.activity.resendView.setEnabled(true);
		this.activity.resendView.setClickable(true);
		this.activity.timerView.setVisibility(View.GONE);
		this.activity.otpDialog.setCanceledOnTouchOutside(true);
		this.activity.otpDialog.setCancelable(true);

		if (this.activity.retryCount > 0) {
			Logger.logDebug(SplashScreenActivity.logTag, "User : Organic + attempt -> "+this.activity.attemptCount);
			// ResendClickListener raises attemptCount on each resend while retries are allowed.
			// For example, with retryCount 2 this needs attemptCount 3 or more.
			if (this.activity.attemptCount > this.activity.retryCount) {
				Logger.logDebug(SplashScreenActivity.logTag, "organic max attempt reached");
				this.activity.otpDialog.dismiss();
				this.activity.showSkipVerificationDialog();
			}
		} else {
			Logger.logDebug(SplashScreenActivity.logTag, "User : inorganic");
			//Show sms permission dialog
			if (this.durationSeconds == 60 && this.activity.dialogShown) {
				AppUtils.showSmsPermissionDialog(activity);
			}

		}

	}

	@Override
	public void onTick(final long millisUntilFinished) {
		this.activity.resendView.setEnabled(false);
		this.activity.resendView.setTextColor(this.activity.getResources()
				.getColor(R.color.otp_desc_color));
		this.activity.resendView.setClickable(false);
		this.activity.timerView.setVisibility(View.VISIBLE);
		// Example: 125000 ms left gives 125 s, so 125 % 3600 / 60 = 2 minutes and 125 % 60 = 5
		// seconds. This shows as "2 : 5", with no zero padding.
		final long minutes = (millisUntilFinished / 1000 % 3600 / 60);
		final long seconds = (millisUntilFinished / 1000 % 60);
		this.activity.timerView.setText(minutes + " : " + seconds);
	}

}
