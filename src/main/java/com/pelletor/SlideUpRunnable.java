package com.pelletor;

import scaling.view.ScreenScaler;

/**
 * Moves the splash layout upward by a screen-scaled amount.
 */
class SlideUpRunnable implements Runnable {

	final UiThreadRunnable parent;

	SlideUpRunnable(final UiThreadRunnable parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		// translationY is in pixels. With a scale factor of 1.5 the layout moves 300 px up.
		this.parent.parent.activity.mainSplashLayout.animate()
				.translationY(-200 * ScreenScaler.getScaleFactor()).setDuration(1000);
	}

}
