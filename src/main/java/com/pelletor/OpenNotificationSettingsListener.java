/*
 * Dialog button handler that closes its dialog and opens the system screen where the user grants
 * notification-listener access.
 */
package com.pelletor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class OpenNotificationSettingsListener implements DialogInterface.OnClickListener {

	final OfferApplicationDescriptionActivity activity;
	final AlertDialog dialog;

	OpenNotificationSettingsListener(OfferApplicationDescriptionActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
		// The literal must match the platform's notification listener settings action exactly, or
		// startActivity throws ActivityNotFoundException.
		Intent notoficationSettings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		activity.startActivity(notoficationSettings);
	}
}
