package com.pelletor;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

/**
 * The in-app reminder's close button.
 */
class InAppCancelClickListener implements View.OnClickListener {

    final InAppActivity activity;
    final String appName;

    InAppCancelClickListener(InAppActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("InAppBanner")
                .setAction("Cancel Clicked").setLabel(appName).build());
        activity.finish();
    }
}
