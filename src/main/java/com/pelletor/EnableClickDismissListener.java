/*
 * Dismiss listener that makes the splash activity's verify button clickable again each time the
 * watched dialog is dismissed, however it was closed.
 */
package com.pelletor;

import android.content.DialogInterface;

class EnableClickDismissListener implements DialogInterface.OnDismissListener {

	final SplashScreenActivity activity;

	EnableClickDismissListener(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		this.activity.verifyButton.setClickable(true);
	}

}
