/*
 * Watches the OTP input and submits it on its own; only afterTextChanged acts. When the text is
 * exactly six characters long, it either shows a network error dialog or calls the activity's
 * sendVerificationCode with the text and "login".
 */
package com.pelletor;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;

class OtpTextWatcher implements TextWatcher {

	final SplashScreenActivity activity;

	OtpTextWatcher(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		Logger.logDebug(SplashScreenActivity.logTag, "editable : "+s.toString());
		// Only the length is checked, not whether the characters are digits. Any edit that leaves
		// exactly six characters submits again, for example deleting a seventh character.
		if (s.toString().length() == 6) {
			if (!ConnectivityChecker.getInstance(
					this.activity.getApplicationContext())
					.isNetworkAvailable()) {
				new MessageDialog(this.activity)
						.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
			} else {
				// No request is started while the activity is already finishing.
				if (!this.activity.isFinishing()) {
					Logger.logDebug(SplashScreenActivity.logTag, "Verfication from splash");
					this.activity.sendVerificationCode(s.toString(), "login");
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

}
