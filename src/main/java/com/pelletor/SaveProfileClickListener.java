/*
 * Save button handler that trims the typed email and, only when the activity's validateEmail
 * accepts it, passes the same trimmed text to verifyEmail.
 */
package com.pelletor;

import android.view.View;

class SaveProfileClickListener implements View.OnClickListener {

	final MyProfileActivity activity;

	SaveProfileClickListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateEmail(activity.emailInput.getText().toString().trim()))
			activity.verifyEmail(activity.emailInput.getText().toString().trim());
	}
}
