package com.pelletor;

import android.net.Uri;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The installed-apps reply of a verified user: the mail status it carries is kept for the dashboard's one-time
 * message, and the user is routed (a mail link's page, else the profile check); 496/499 start over.
 */
class InstalledAppsCallback implements Callback<ResendMailResponse> {

	final SplashScreenActivity activity;
	final boolean showLoading;

	InstalledAppsCallback(SplashScreenActivity activity, boolean showLoading) {
		this.activity = activity;
		this.showLoading = showLoading;
	}

	@Override
	public void success(ResendMailResponse response, Response raw) {
		if (showLoading) {
			LoadingDialog.dismiss();
		}
		if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
			SplashScreenActivity.restartSignedOut(activity);
		} else {
			if (response.getOutput() != null && response.getOutput().getMailStatus() != null) {
				PrefsManager.getInstance(activity).setString("mailStatus", response.getOutput().getMailStatus());
			}
			// Only a mail redirect is routed by its link; any other link (a Facebook app link) goes on as
			// a start without one.
			Uri link = activity.getIntent().getData();
			if (link == null || "/mailRedirect".equalsIgnoreCase(link.getPath())) {
				activity.routeMailRedirect();
			} else {
				activity.proceedToDashboard();
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (showLoading) {
			LoadingDialog.dismiss();
		}
		Logger.logWarning(SplashScreenActivity.logTag, "installed apps: " + error);
		new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
