/*
 * Retrofit callback for a string response that only logs under the activity's shared log tag:
 * success logs the body and failure logs the error text. Nothing in the activity is changed.
 */
package com.pelletor;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.pelletor.utils.Logger;

class LogResponseCallback implements Callback<String> {

	final SplashScreenActivity activity;

	LogResponseCallback(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(final String result, final Response response) {
		this.logResponse(result, response);
	}
	public void logResponse(final String result, final Response response) {
		Logger.logDebug(SplashScreenActivity.logTag, "Response : "+result);
	}

	@Override
	public void failure(final RetrofitError error) {
		Logger.logDebug(SplashScreenActivity.logTag, "Error : "+error.toString());
	}

}
