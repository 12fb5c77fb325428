/*
 * Swipe handler that steps the offer screen's first-run tutorial. Each left swipe advances the
 * activity's shared position counter and shows the overlay and indicator dot for that step, while
 * right swipes do nothing. The last step fades the overlay away and stores isFirstTimeOffer as
 * false.
 */
package com.pelletor;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelletor.utils.Logger;
import com.pelletor.utils.SwipeTouchListener;
import com.pelletor.utils.prefs.PrefsManager;

class OfferTutorialTimer extends SwipeTouchListener {

	final OfferApplicationDescriptionActivity activity;

	OfferTutorialTimer(OfferApplicationDescriptionActivity activity, Context ctx){
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onSwipeRight() {

	}

	@Override
	public void onSwipeLeft() {
		// The counter is raised before the switch, so a swipe from position 2 lands on case 3;
		// values above 4 match no case and change nothing.
		activity.position++;
		switch (activity.position) {
			case 0:
				Logger.logDebug("OfferApplicationDesc", "position 0 "+activity.position);
				activity.showOverlay(activity.mainInstallOverlay);
				activity.highlightDot(activity.dot1);
				break;

			case 1:
				Logger.logDebug("OfferApplicationDesc", "position 1 "+activity.position);
				activity.showOverlay(activity.buttonOverlayContainer);
				activity.highlightDot(activity.dot2);
				break;

			case 2:
				Logger.logDebug("OfferApplicationDesc", "position 2 "+activity.position);
				activity.showOverlay(activity.retainOverlayContainer);
				activity.highlightDot(activity.dot3);
				break;
			case 3:
				Logger.logDebug("OfferApplicationDesc", "position 3 "+activity.position);
				activity.showOverlay(activity.buttonOverlayContainer);
				// Step 3 reuses the same button overlay as step 1, changing only its two texts.
				activity.installOverlayButton.setText("BROWSE APP");
				activity.buttonArrowView.setText("Browse app for earning daily credits.");
				activity.highlightDot(activity.dot4);
				break;

			case 4:
				Logger.logDebug("OfferApplicationDesc", "position 4 "+activity.position);
				Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
				activity.descOverlayLayout.startAnimation(a);
				activity.descOverlayLayout.setVisibility(View.GONE);
				// Only the final step writes this flag.
				PrefsManager.getInstance(activity).setBoolean("isFirstTimeOffer", false);
				break;
		}
	}
}
