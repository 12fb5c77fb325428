/*
 * Rating bar listener for the rate-us dialog. A rating of 2 or less turns the dialog into a
 * feedback form; a higher rating opens the app's store listing, records actionOnRateUS and closes
 * the dialog. For example, 2.0 stars shows the feedback field and submit button, while 2.5 stars
 * goes to the store.
 */
package com.pelletor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final BaseActivity activity;
	final TextView titleView;
	final RelativeLayout layout;

	final EditText feedbackEditText;
	final Button submitButton;

	RatingChangeListener(BaseActivity activity, TextView titleView, RelativeLayout layout,
						 EditText feedbackEditText, Button submitButton) {
		this.activity = activity;
		this.titleView = titleView;
		this.layout = layout;
		this.feedbackEditText = feedbackEditText;
		this.submitButton = submitButton;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (rating <= 2) {
			titleView.setText("Feedback");
			layout.setVisibility(View.GONE);
			feedbackEditText.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
		} else {
			try {
				Intent market = new Intent(Intent.ACTION_VIEW);
				market.setData(Uri.parse("market://details?id=com.pelletor"));
				activity.startActivity(market);
				PrefsManager.getInstance(activity).setBoolean("actionOnRateUS", true);
			} catch (Exception e) {
				new MessageDialog(activity).showMessage("Something went wrong please try after some time.");
			}
			activity.rateDialog.dismiss();
			submitButton.setVisibility(View.GONE);
		}
	}
}
