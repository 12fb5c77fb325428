package com.pelletor;

import android.view.View;
import android.widget.EditText;

import com.pelletor.utils.dialog.MessageDialog;

/**
 * Submit of the rate dialog's feedback box: sends the typed feedback, or asks for some when it is empty.
 */
class FeedbackSubmitListener implements View.OnClickListener {

	final BaseActivity activity;
	final EditText feedbackEditText;

	FeedbackSubmitListener(BaseActivity activity, EditText feedbackEditText) {
		this.activity = activity;
		this.feedbackEditText = feedbackEditText;
	}

	@Override
	public void onClick(View v) {
		String content = feedbackEditText.getText().toString().trim();
		if (content.isEmpty()) {
			new MessageDialog(activity).showMessage("Please write your feedback.");
		} else {
			activity.sendFeedback(content, activity.rateDialog);
		}
	}
}
