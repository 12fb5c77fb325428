/*
 * Dialog button handler that dismisses its dialog and then requests the account permission set
 * under request code 1342. This keeps the result separate from the SMS request, which uses 1341.
 */
package com.pelletor;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {

	final AlertDialog dialog;
	final SplashScreenActivity activity;

	PermissionRetryListener(final SplashScreenActivity activity, final AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		this.dialog.dismiss();

		this.activity.requestPermissions(
				SplashScreenActivity.accountPermissions,
				1342);

	}

}
