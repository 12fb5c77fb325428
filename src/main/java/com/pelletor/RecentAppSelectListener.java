/*
 * Item click handler for the email chooser. It closes the dialog, moves the chosen email to the
 * front of the activity's emailList and writes it into the email field.
 */
package com.pelletor;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelletor.utils.Logger;

class RecentAppSelectListener implements AdapterView.OnItemClickListener {

	final Dialog dialog;
	final SplashScreenActivity activity;

	RecentAppSelectListener(final SplashScreenActivity activity, final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Logger.logDebug(SplashScreenActivity.logTag, "pos : " + position);
		this.dialog.dismiss();
		// The entry is read before removal because removing shifts later entries. For example,
		// picking index 2 of [a, b, c] gives [c, a, b].
		final String temp = this.activity.emailList.get(position);
		this.activity.emailList.remove(position);
		this.activity.emailList.add(0, temp);
		this.activity.emailView.setText(temp);
		Logger.logDebug(SplashScreenActivity.logTag, "arrayList = " + this.activity.emailList.toString());
	}

}
