package com.pelletor;

import android.view.View;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

/**
 * Lets the user skip verification and go straight to the dashboard.
 */
class OkClickListener implements View.OnClickListener {

	final SplashScreenActivity activity;

	OkClickListener(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Logger.logDebug(SplashScreenActivity.logTag, "Ok Clicked");
		this.activity.skipVerification();
		// Clears the referrer code, so FadeInRunnable no longer prefills the referral field. The
		// user is then marked as verified, with the number typed, as the verify path stores it.
		PrefsManager.getInstance(this.activity.getApplicationContext())
				.setString("referrerCode", "");
		PrefsManager.getInstance(this.activity.getApplicationContext())
				.setString("verifiedUser",
						"1");
		PrefsManager.getInstance(this.activity.getApplicationContext())
				.setString("mobileNumber", this.activity.mobileNumber);
		this.activity.proceedToDashboard();
	}

}
