/*
 * Confirm-button handler for an AlertDialog: it closes the dialog it was built with, then starts
 * the activity's install flow.
 */
package com.pelletor;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

	final OfferApplicationDescriptionActivity activity;
	final AlertDialog dialog;

	DialogConfirmListener(OfferApplicationDescriptionActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
		activity.startInstallFlow();
	}
}
