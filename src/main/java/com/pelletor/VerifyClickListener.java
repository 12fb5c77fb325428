/*
 * Click handler that shows a "Verifying..." loading dialog, starts the activity's sign-up call and
 * then dismisses the given dialog, in that order.
 */
package com.pelletor;

import android.app.Dialog;
import android.view.View;

import com.pelletor.utils.loadingindicator.LoadingDialog;

class VerifyClickListener implements View.OnClickListener {

	final SplashScreenActivity activity;
	final Dialog dialog;

	VerifyClickListener(final SplashScreenActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		LoadingDialog.show(this.activity, "Verifying...");
		this.activity.callSignUpApi();
		this.dialog.dismiss();
	}

}
