/*
 * Click handler that opens the email chooser only when the activity's email list is non-null and
 * non-empty; otherwise the click does nothing.
 */
package com.pelletor;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {

	final SplashScreenActivity activity;

	HistoryClickListener(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if(this.activity.emailList != null && !this.activity.emailList.isEmpty()){
			this.activity.showEmailChooser();
		}

	}

}
