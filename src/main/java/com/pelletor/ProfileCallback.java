/*
 * Handles the profile response by its response code, closing any loading dialog first. Code 200
 * opens the dashboard when name, email and mobile are all non-empty; otherwise it passes the
 * response to saveProfileAndOpen. Codes 499 and 496 clear the verified flag and the stored cookie
 * info, then restart the splash screen. Code 219 shows an update dialog with the server's message.
 * A network failure closes the loader and shows a connection error.
 */
package com.pelletor;

import android.content.Intent;

import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProfileCallback implements Callback<ProfileResponse> {

	final SplashScreenActivity activity;

	ProfileCallback(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(final ProfileResponse profileResponse, final Response response) {
			this.handleProfileResponse(profileResponse, response);
	}

	public void handleProfileResponse(final ProfileResponse profileResponse, final Response response) {

		// The loader is closed on every outcome, including failure, so it never stays on screen
		// after a reply.
		if(LoadingDialog.isShowing()){
			LoadingDialog.dismiss();
		}

		// Any code other than 200, 499, 496 or 219 does nothing beyond closing the loader.
		if (profileResponse.getResponseCode() == 200) {

				Logger.logWarning("getProfileServerRes",
						"===" + new Gson().toJson(profileResponse));

				// All three fields must be both non-null and non-empty. For example, a blank email
				// sends the response to saveProfileAndOpen even when name and mobile are set.
				if ((profileResponse.getOutput().getPersonalDetails().getName() != null && !profileResponse
						.getOutput().getPersonalDetails().getName().isEmpty())
						&& (profileResponse.getOutput().getPersonalDetails().getEmail() != null && !profileResponse
								.getOutput().getPersonalDetails().getEmail().isEmpty())
						&& (profileResponse.getOutput().getPersonalDetails().getMobile() != null && !profileResponse
								.getOutput().getPersonalDetails().getMobile().isEmpty())) {
					this.activity.openDashboard();
				} else {
					this.activity.saveProfileAndOpen(profileResponse);
				}

		} else if (profileResponse.getResponseCode() == 499
				|| profileResponse.getResponseCode() == 496) {
			// With "verifiedUser" set to "0", UiThreadRunnable takes the unverified path on the
			// relaunched splash screen.
			PrefsManager.getInstance(
					this.activity.getApplicationContext()).setString(
					"verifiedUser",
					"0");
			PrefsManager.getInstance(
					this.activity.getApplicationContext())
					.setString("cokkiesInfo", "");
			final Intent intent = new Intent(
					this.activity,SplashScreenActivity.class);
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			// Finishing after the new instance starts closes the old splash screen, so only the
			// fresh one remains.
			this.activity.finish();

		} else if (profileResponse.getResponseCode() == 219) {
			new UpdateDialog(0).showMessage(this.activity,
					profileResponse.getResponseMessage());
		}

	}

	@Override
	public void failure(final RetrofitError error) {

		if(LoadingDialog.isShowing()){
			LoadingDialog.dismiss();
		}
		new MessageDialog(this.activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
