/*
 * Adapts an ad view to MoPub's custom banner event. loadBanner merges local and server extras into
 * one string map, drops MoPub's own keys, configures the ad view with the result and starts the
 * fetch. It then wraps the view in a wrap-content LinearLayout. The object registers itself as the
 * view's listener and turns each ad event into the matching MoPub banner callback, with open and
 * close reported as expanded and collapsed. Those callbacks use the listener and container that
 * loadBanner stores, so loadBanner must run first.
 */
package com.cyratra.android.mediation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.cyratra.android.TaboolaAdView;
import com.cyratra.android.listeners.AdEventListener;
import com.cyratra.android.utils.AdParamsHelper;
import com.cyratra.android.utils.TaboolaLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * MoPub Banner custom event class that extends {@link CustomEventBanner}.
 */
public class MoPubCustomEventBanner extends CustomEventBanner implements AdEventListener {

    private static final String TAG = MoPubCustomEventBanner.class.getSimpleName();
    private CustomEventBannerListener mCustomEventBannerListener;
    /**
     * Value given to setMediatedVia on every ad view this adapter creates.
     */
    private static final String MEDIATED_VIA_VALUE_MOPUB = "mopub";

    private LinearLayout mTaboolaContainer;

    // MoPub extras that are not passed on to the Taboola ad view
    private static final String[] IGNORED_PARAMETERS = {
            "Clickthrough-Url",         // extra key
            "mopub-intent-ad-report",   // extra key
            "com_mopub_ad_width",       // extra key
            "com_mopub_ad_height",      // extra key
            "broadcastIdentifier" };

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        TaboolaLogger.debug(TAG, "loadBanner :: creating ad view");
        mCustomEventBannerListener = customEventBannerListener;

        final Map<String, String> parameters = new HashMap<>();

        // Local extras may hold any object, so each non-null value is turned into text with
        // toString, and null values are skipped.
        for (String key : localExtras.keySet()) {
            Object value = localExtras.get(key);
            if (value != null) {
                parameters.put(key, value.toString());
            }
        }

        // Server extras are copied second, so on a shared key the server value replaces the local
        // one; local {x=1} and server {x="2"} give x="2".
        for (String key : serverExtras.keySet()) {
            String value = serverExtras.get(key);
            if (value != null) {
                parameters.put(key, value);
            }
        }

        // Removal runs after both copies, so the listed keys are dropped whichever map supplied
        // them; an absent key is simply ignored.
        for (String key : IGNORED_PARAMETERS) {
            parameters.remove(key);
        }

        TaboolaAdView taboolaAdView = new TaboolaAdView(context);
        taboolaAdView.setAdEventListener(this);
        taboolaAdView.setMediatedVia(MEDIATED_VIA_VALUE_MOPUB);
        AdParamsHelper.applyParameters(taboolaAdView, parameters);
        taboolaAdView.setExtraParameters(parameters);

        taboolaAdView.fetchAd();

        TaboolaLogger.debug(TAG, "loadBanner :: ad view created, waiting to load");

        // The container, not the bare view, is what onAdLoaded passes to onBannerLoaded.
        mTaboolaContainer = new LinearLayout(context);
        mTaboolaContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTaboolaContainer.addView(taboolaAdView);
    }

    /**
     * Nothing is released here; the fields keep referring to the listener and container.
     */
    @Override
    protected void onInvalidate() {
        //not needed
    }

    @Override
    public void onAdLoaded() {
        TaboolaLogger.debug(TAG, "ad successfully loaded");
        mCustomEventBannerListener.onBannerLoaded(mTaboolaContainer);
    }

    @Override
    public void onAdFailedToLoad(String errorCode) {
        TaboolaLogger.error(TAG, "Failed to load Taboola ad. reason: " + errorCode);
        // The error string only reaches the log; MoPub always receives UNSPECIFIED whatever the
        // reason.
        mCustomEventBannerListener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
    }

    @Override
    public void onAdClicked() {
        mCustomEventBannerListener.onBannerClicked();
    }

    @Override
    public void onAdOpened() {
        mCustomEventBannerListener.onBannerExpanded();
    }

    @Override
    public void onAdClosed() {
        mCustomEventBannerListener.onBannerCollapsed();
    }

    @Override
    public void onAdLeftApplication() {
        mCustomEventBannerListener.onLeaveApplication();
    }
}
