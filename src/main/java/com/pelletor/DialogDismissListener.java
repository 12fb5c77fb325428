/*
 * Whenever the dialog is dismissed, by any means, the activity's install button is made clickable
 * and enabled again so it can be pressed once more.
 */
package com.pelletor;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final OfferApplicationDescriptionActivity activity;

	DialogDismissListener(OfferApplicationDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.installButton.setClickable(true);
		activity.installButton.setEnabled(true);
	}
}
