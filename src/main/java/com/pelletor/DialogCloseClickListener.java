/*
 * Click handler that dismisses a given dialog, then makes the activity's verify button clickable
 * again.
 */
package com.pelletor;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

	final SplashScreenActivity activity;
	final Dialog dialog;

	DialogCloseClickListener(final SplashScreenActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
		this.activity.verifyButton.setClickable(true);
	}

}
