/*
 * Swipe handler for the wallet intro overlay, which steps through it using the activity's
 * flipCount. The first left swipe fades out the amount overlay, fades in the recharge layout and
 * marks the second dot. The second left swipe hides the recharge layout, fades out the whole
 * overlay and stores "isFirstTimeWallet" as false. Later left swipes and all right swipes do
 * nothing.
 */
package com.pelletor;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelletor.utils.SwipeTouchListener;
import com.pelletor.utils.prefs.PrefsManager;

class WalletFlipTask extends SwipeTouchListener{

	final WalletActivity activity;

	WalletFlipTask(final WalletActivity activity, final Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		// The count is raised before the switch, so a count starting at 0 reaches case 1 on the
		// first swipe.
		this.activity.flipCount++;
		switch (this.activity.flipCount) {
		case 1:

			final Animation animationOut = AnimationUtils
					.loadAnimation(this.activity, R.anim.fade_out);
			this.activity.overlayWalletAmountLayout
					.startAnimation(animationOut);
			this.activity.overlayWalletAmountLayout
					.setVisibility(View.INVISIBLE);

			final Animation animationIn = AnimationUtils
					.loadAnimation(this.activity, R.anim.fade_in_splash);
			this.activity.walletRechargeLayout.setVisibility(View.VISIBLE);
			this.activity.walletRechargeLayout.startAnimation(animationIn);
			this.activity.setActiveDot(this.activity.dot2View);
			break;
		case 2:
			this.activity.walletRechargeLayout.setVisibility(View.GONE);

			final Animation animationOut2 = AnimationUtils
					.loadAnimation(this.activity, R.anim.fade_out);
			this.activity.overlayWalletLayout.startAnimation(animationOut2);
			this.activity.overlayWalletLayout.setVisibility(View.GONE);
			// Saved only at the second swipe; after a single swipe the flag is unchanged.
			PrefsManager.getInstance(this.activity).setBoolean(
					"isFirstTimeWallet", false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSwipeRight() {

	}

}
