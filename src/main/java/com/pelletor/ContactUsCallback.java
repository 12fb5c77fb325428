package com.pelletor;

import android.app.Dialog;

import com.google.gson.Gson;
import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reply to the rate dialog's feedback (a text body): on 200 the dialog closes and the prompt is not shown
 * again; otherwise the server's message is shown.
 */
class ContactUsCallback implements Callback<String> {

	final BaseActivity activity;
	final Dialog dialog;

	ContactUsCallback(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void success(String body, Response response) {
		LoadingDialog.dismiss();
		ResendMailResponse reply = new Gson().fromJson(body, ResendMailResponse.class);
		if (reply.getResponseCode() == 200) {
			PrefsManager.getInstance(activity).setBoolean("actionOnRateUS", true);
			dialog.dismiss();
		}
		new MessageDialog(activity).showMessage(reply.getResponseMessage());
	}

	@Override
	public void failure(RetrofitError error) {
		LoadingDialog.dismiss();
		Logger.logWarning("ContactUsCallback", "feedback failed: " + error);
		new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
