/*
 * Retrofit callback for a string response. On success it logs the body and stores
 * "pelletorAppInstallSent" as true, which UiThreadRunnable checks before calling
 * handleInstallReferrer on later launches. On failure it only logs, so the flag stays unset.
 */
package com.pelletor;

import android.os.Build;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

class InstallCallback implements Callback<String> {
	final SplashScreenActivity activity;

	InstallCallback(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(final String result, final Response response) {
	this.onInstallSuccess(result, response);

	}
	public void onInstallSuccess(final String result, final Response response) {
		Logger.logDebug("splash", "response : " + result);
		PrefsManager.getInstance(this.activity)
				.setBoolean(
						"pelletorAppInstallSent",
						true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		}
	}

	@Override
	public void failure(final RetrofitError error) {
		Logger.logDebug("splash", "error : " + error.toString());

	}

}
