/*
 * Chooses the startup path on the main thread after LoadAppsRunnable finishes. A user stored as
 * verified gets sendInstalledApps(true), or an error dialog when offline. Anyone else has their
 * cookie info cleared, gets the referrer call while the install flag is unset, has the sign-in
 * alarm scheduled, and sees the splash animations.
 */
package com.pelletor;

import android.os.Handler;

import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.utils.signinNotificationReceiver.SigninNotificationAlarmReceiver;

class UiThreadRunnable implements Runnable {

	final LoadAppsRunnable parent;

	UiThreadRunnable(final LoadAppsRunnable parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		// A missing value defaults to "0", so a first launch takes the unverified branch.
		if (PrefsManager
				.getInstance(this.parent.activity.getApplicationContext())
				.getString(
						"verifiedUser",
						"0").equals("1")) {
			if (!ConnectivityChecker.getInstance(
					this.parent.activity.getApplicationContext())
					.isNetworkAvailable()) {
				new MessageDialog(this.parent.activity)
						.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
			} else {
				this.parent.activity.sendInstalledApps(true);
			}

		} else {
			Logger.logDebug("SplashScreen", "running on Ui thread");
			PrefsManager.getInstance(this.parent.activity).setString(
					"cokkiesInfo", "");
			// The install-referrer call is made only until InstallCallback sets
			// "pelletorAppInstallSent".
			if (!PrefsManager.getInstance(this.parent.activity).getBoolean(
					"pelletorAppInstallSent", false)) {
				Logger.logDebug("SplashScreen", "sending Api calls");
				this.parent.activity.handleInstallReferrer();
			} else {
				Logger.logDebug("SplashScreen", "else of pelletor install");
			}

			new SigninNotificationAlarmReceiver(this.parent.activity).scheduleAlarm();
			// The layout starts sliding at 700 ms and the login fades in at 1500 ms, while the
			// 1000 ms slide is still finishing.
			new Handler().postDelayed(new SlideUpRunnable(this), 700);
			new Handler().postDelayed(new FadeInRunnable(this), 1500);
		}
	}

}
