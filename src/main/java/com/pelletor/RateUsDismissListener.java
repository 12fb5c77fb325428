/*
 * Dismiss listener for any BaseActivity. It logs the dismissal and stores "sessionForRateUs" as
 * true, however the dialog was closed.
 */
package com.pelletor;

import android.content.DialogInterface;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

class RateUsDismissListener implements DialogInterface.OnDismissListener {

	final BaseActivity activity;

	RateUsDismissListener(final BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		Logger.logDebug("Dialog", "dismissed");
		PrefsManager.getInstance(this.activity).setBoolean(
				"sessionForRateUs", true);
	}

}
