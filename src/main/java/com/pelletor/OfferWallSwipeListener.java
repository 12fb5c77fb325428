package com.pelletor;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelletor.utils.SwipeTouchListener;
import com.pelletor.utils.prefs.PrefsManager;

/**
 * Steps through the dashboard's first-time overlay, one left swipe per step: update, offers, then closed.
 */
class OfferWallSwipeListener extends SwipeTouchListener {

    final DashBoarScreenActivity activity;
    int step;

    OfferWallSwipeListener(DashBoarScreenActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSwipeLeft() {
        step++;
        switch (step) {
            case 1:
                activity.showOverlay(activity.updateMainOverlay);
                activity.highlightDot(activity.dotTwo);
                break;
            case 2:
                activity.showOverlay(activity.offerMainOverlay);
                activity.highlightDot(activity.dotThree);
                break;
            case 3:
                activity.dashOverlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out));
                activity.dashOverlay.setVisibility(View.GONE);
                PrefsManager.getInstance(activity).setBoolean("isFirstTimeOfferWall", false);
                break;
            default:
                break;
        }
    }
}
