package com.pelletor;

/**
 * When run, only calls sendPelletorInstall on the activity.
 */
class ShowSplashRunnable implements Runnable {

	final SplashScreenActivity activity;

	ShowSplashRunnable(final SplashScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.sendPelletorInstall();
	}

}
