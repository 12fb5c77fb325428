/*
 * Adapts an ad view to the Google Mobile Ads custom banner interface. requestBannerAd copies the
 * string extras and the server parameter into one map, then configures the ad view with that map.
 * It then starts the fetch and wraps the view in a wrap-content LinearLayout. The same object is
 * registered as the view's event listener, so each later load, failure, click, open, close or
 * leave event is forwarded to the banner listener that requestBannerAd stored. The callbacks read
 * that stored listener and container, so requestBannerAd must run before any of them.
 */
package com.cyratra.android.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.cyratra.android.TaboolaAdView;
import com.cyratra.android.listeners.AdEventListener;
import com.cyratra.android.utils.AdParamsHelper;
import com.cyratra.android.utils.TaboolaLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * DFP (DoubleClick for Publishers) Banner custom event class that implementing {@link CustomEventBanner} interface.
 * This is used by DFP/Google Play Services SDK.
 */
public class DfpCustomEventBanner implements CustomEventBanner, AdEventListener {
    private static final String TAG = DfpCustomEventBanner.class.getSimpleName();
    /**
     * Value given to setMediatedVia on every ad view this adapter creates.
     */
    private static final String MEDIATED_VIA_VALUE_DFP = "dfp";
    private LinearLayout mTaboolaContainer;
    private CustomEventBannerListener mCustomEventBannerListener;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String taboolaPublisherId, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle extras) {
        TaboolaLogger.debug(TAG, "requestBannerAd :: creating ad view");
        mCustomEventBannerListener = customEventBannerListener;

        final Map<String, String> parameters = new HashMap<>();
        // A null bundle only logs, and the map then holds just the server parameter added below.
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Only String values survive: getString returns null for a key holding another
                // type, and such keys are skipped, so extras {a="1", b=5} yield {a="1"}.
                String value = extras.getString(key);
                if (value != null) {
                    parameters.put(key, value);
                }
            }
        } else {
            TaboolaLogger.debug(TAG, "requestBannerAd :: Bundle is null");
        }

        // The publisher id received as the server parameter joins the same map after the extras,
        // so it is applied and passed on together with them.
        AdParamsHelper.addServerParameter(taboolaPublisherId, parameters);

        TaboolaAdView taboolaAdView = new TaboolaAdView(context);
        taboolaAdView.setAdEventListener(this);
        taboolaAdView.setMediatedVia(MEDIATED_VIA_VALUE_DFP);
        AdParamsHelper.applyParameters(taboolaAdView, parameters);
        taboolaAdView.setExtraParameters(parameters);

        taboolaAdView.fetchAd();

        TaboolaLogger.debug(TAG, "requestBannerAd :: ad view created, waiting to load");

        // The container, not the bare view, is what onAdLoaded hands to the listener.
        mTaboolaContainer = new LinearLayout(context);
        mTaboolaContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTaboolaContainer.addView(taboolaAdView);

    }

    @Override
    public void onPause() {
        //not needed
    }

    @Override
    public void onResume() {
        //not needed
    }

    @Override
    public void onDestroy() {
        //not needed
    }

    @Override
    public void onAdLoaded() {
        TaboolaLogger.debug(TAG, "ad successfully loaded");
        mCustomEventBannerListener.onAdLoaded(mTaboolaContainer);
    }

    @Override
    public void onAdFailedToLoad(String errorCode) {
        TaboolaLogger.error(TAG, "Failed to load Taboola ad. reason: " + errorCode);
        // The error string only reaches the log; the listener always receives -1 whatever the
        // reason.
        mCustomEventBannerListener.onAdFailedToLoad(-1);
    }

    @Override
    public void onAdClicked() {
        mCustomEventBannerListener.onAdClicked();
    }

    @Override
    public void onAdOpened() {
        mCustomEventBannerListener.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        mCustomEventBannerListener.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        mCustomEventBannerListener.onAdLeftApplication();
    }
}
