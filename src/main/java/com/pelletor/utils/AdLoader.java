/*
 * Requests a banner through the custom event banner and, when the listener reports it loaded,
 * makes it the only child of the given container; a failure is just logged and leaves the
 * container as it was.
 */
package com.pelletor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyratra.android.mediation.DfpCustomEventBanner;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * Loads a banner of the ad network through the app's custom event and puts it into the container once loaded.
 */
public class AdLoader {

    /**
     * adNetwork appears only in the log line; the request always goes through the same custom
     * event with the standard banner size.
     */
    public void loadAd(String adNetwork, String adUnitId, Activity activity, final FrameLayout container) {
        Logger.logDebug("AdLoader", "loading " + adNetwork + " banner " + adUnitId);
        new DfpCustomEventBanner().requestBannerAd(activity, new CustomEventBannerListener() {
            @Override
            public void onAdLoaded(View view) {
                // Clearing first means a later load replaces the earlier banner instead of
                // stacking beside it.
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.logWarning("AdLoader", "banner failed: " + errorCode);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        }, adUnitId, AdSize.BANNER, null, null);
    }
}
