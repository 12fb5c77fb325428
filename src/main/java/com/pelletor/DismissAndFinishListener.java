/*
 * Dialog button handler that dismisses its stored alert dialog and then finishes the splash
 * activity. It does the same whichever button was pressed.
 */
package com.pelletor;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

	final AlertDialog dialog;
	final SplashScreenActivity activity;

	DismissAndFinishListener(final SplashScreenActivity activity, final AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		this.dialog.dismiss();
		this.activity.finish();
	}

}
