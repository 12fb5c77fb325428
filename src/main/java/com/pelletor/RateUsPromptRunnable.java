package com.pelletor;

/**
 * The delayed rate-us prompt: shows the dialog if the screen is still open.
 */
class RateUsPromptRunnable implements Runnable {

	final BaseActivity activity;

	RateUsPromptRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showRateUsDialog();
		}
	}
}
