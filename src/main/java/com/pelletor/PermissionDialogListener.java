/*
 * Dialog button handler that dismisses its dialog and then requests the SMS permission set under
 * request code 1341. This keeps the result separate from the account request, which uses 1342.
 */
package com.pelletor;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {

	final AlertDialog dialog;
	final SplashScreenActivity activity;

	PermissionDialogListener(final SplashScreenActivity activity, final AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		this.dialog.dismiss();

		this.activity.requestPermissions(SplashScreenActivity.smsPermissions,
				1341);
	}

}
