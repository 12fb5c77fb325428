package com.pelletor;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelletor.utils.prefs.PrefsManager;

/**
 * Reads the device's advertising id off the main thread and keeps it as "gaId", which sign-up sends.
 */
class SplashAsyncTask extends AsyncTask<Void, Void, String> {

	final SplashScreenActivity activity;

	SplashAsyncTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext()).getId();
	}

	@Override
	protected void onPostExecute(String id) {
		PrefsManager.getInstance(activity).setString("gaId", id);
	}
}
