/*
 * Runs on the main thread once UiThreadRunnable posts it. It reaches the activity through
 * UiThreadRunnable and then LoadAppsRunnable, fades in the login content, and fills the referral
 * field from the stored referrer code.
 */
package com.pelletor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelletor.utils.prefs.PrefsManager;

class FadeInRunnable implements Runnable {

	final UiThreadRunnable parent;

	FadeInRunnable(final UiThreadRunnable parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		// The view is made visible before the animation starts, so the fade-in is actually seen.
		this.parent.parent.activity.loginContentLayout.setVisibility(View.VISIBLE);
		final Animation animation = AnimationUtils.loadAnimation(this.parent.parent.activity,
				R.anim.fade_in_splash);
		this.parent.parent.activity.loginContentLayout
				.startAnimation(animation);
		// A missing code reads as the default "", so the referral field is left untouched.
		if (!PrefsManager
				.getInstance(this.parent.parent.activity.getApplicationContext())
				.getString("referrerCode", "").equals("")) {
			this.parent.parent.activity.referralInput.setText(PrefsManager.getInstance(
							this.parent.parent.activity.getApplicationContext())
							.getString("referrerCode", ""));
		}
	}

}
