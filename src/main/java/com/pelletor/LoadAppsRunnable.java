/*
 * Collects the package name of every installed application into the activity's installedAppsList
 * and reads the Firebase instance token into fcmToken. It then hands control to UiThreadRunnable
 * on the main thread, which chooses the startup path. Each run replaces the list rather than
 * appending to it.
 */
package com.pelletor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

class LoadAppsRunnable implements Runnable {

	final SplashScreenActivity activity;

	LoadAppsRunnable(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// A fresh list is made on each run, so running again does not duplicate entries.
		this.activity.installedAppsList = new ArrayList<String>();
		final PackageManager packageManager = this.activity.getApplicationContext()
				.getPackageManager();
		final List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(0);
		for (final ApplicationInfo packageInfo : packages) {
			// Apostrophes are stripped from the label only for the debug log; only the package
			// name is stored.
			String appLabel = packageManager.getApplicationLabel(packageInfo)
					.toString();
			final String packageName = packageInfo.packageName;
			if (appLabel.contains("'")) {
				appLabel = appLabel.replaceAll("'", "");

			}
			this.activity.installedAppsList.add(packageName);
			Logger.logDebug("splashPk", "App Name : " + appLabel + ", packageName : " + packageName);
		}

		this.activity.fcmToken = FirebaseInstanceId.getInstance()
				.getToken();
		// Only a non-null token is saved under "deviceToken". A null leaves any earlier saved
		// value in place.
		if (this.activity.fcmToken != null) {
			PrefsManager.getInstance(this.activity).setString("deviceToken",
					this.activity.fcmToken);
		}
		Logger.logDebug("FCMToken", "token : " + this.activity.fcmToken);
		// The follow-up work changes views, so it is posted to the main thread.
		this.activity.runOnUiThread(new UiThreadRunnable(this));

	}

}
