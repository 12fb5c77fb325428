/*
 * Retrofit callback for a string response. On success it stores "sendAffiliateCall" as true and,
 * on Android versions below M, calls the activity's sendPelletorInstall straight away. On failure
 * it only logs the error and sets no flag.
 */
package com.pelletor;

import android.os.Build;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

class InstallReferrerCallback implements Callback<String> {

	final SplashScreenActivity activity;

	InstallReferrerCallback(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(final String result, final Response response) {
		this.onReferrerSuccess(result, response);

	}

	public void onReferrerSuccess(final String result, final Response response) {
		Logger.logDebug("installRefeffer","success : " + result);
		PrefsManager.getInstance(this.activity)
				.setBoolean("sendAffiliateCall", true);
		// M is API 23. A device on API 22 takes this branch and calls sendPelletorInstall; a
		// device on API 23 skips it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			this.activity.sendPelletorInstall();
		}
	}

	@Override
	public void failure(final RetrofitError error) {
		Logger.logDebug("installRefeffer","error : " + error.toString());
	}

}
