/*
 * Dismiss listener that keeps a reference to the splash activity and takes no action when the
 * dialog is dismissed.
 */
package com.pelletor;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {

	final SplashScreenActivity activity;

	EmptyDismissListener(final SplashScreenActivity activity){
		this.activity = activity;
	}


	@Override
	public void onDismiss(final DialogInterface dialog) {

	}

}
