package com.pelletor;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

/**
 * The in-app reminder's BROWSE / REGISTER button: goes on with the offer.
 */
class InAppBannerClickListener implements View.OnClickListener {

    final InAppActivity activity;
    final String appName;
    final String packageName;

    InAppBannerClickListener(InAppActivity activity, String appName, String packageName) {
        this.activity = activity;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("InAppBanner")
                .setAction("Browse Clicked").setLabel(appName).build());
        activity.verifyAndSubmitOffer(packageName);
    }
}
