/*
 * Handles taps on a banner whose offer has a package name: it logs an analytics event, then either
 * launches the installed app or opens its store listing. For an installed app it sends a
 * button-tracking call carrying a SHA-1 token built from a fixed prefix and the offer id. It then
 * asks the owning OfferBannerFragment to schedule retention checks and launches the app. On API 21
 * and above it first needs usage-stats access, and when that access is missing it sends the user
 * to the system settings screen instead.
 */
package com.pelletor.offerwall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

class BannerAppClickListener implements View.OnClickListener {


    final OfferBannerFragment fragment;

    BannerAppClickListener(OfferBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Offer_Wall_Banner")
                .setAction("Open App")
                .setLabel(fragment.offer.getPackageName() + " : " + PrefsManager.getInstance(fragment.getContext()).getString("deviceId", ""))
                .build());
        // Set from the API level alone. The log call below only reports the permission; the real
        // permission check happens in the installed-app branch.
        boolean canGetUsage = false;
        // Usage statistics are only available from API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("canGetUsage()", "canGetUsage()" + AppUtils.hasUsageStatsPermission(fragment.getContext()));
            canGetUsage = true;
        } else {
            Log.d("retention", "APIlevel lower than 21");
        }
        String randomString = "";
        try {
            // If hashing throws, the exception is only printed, and the token keeps its initial
            // value, which is still sent with the tracking call.
            randomString = AppUtils.sha1("STATIC_KEY_PLACEHOLDER:" + fragment.offer.getOfferId());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Installed apps are tracked and launched; an app that is not installed falls through to
        // its store listing.
        if (AppUtils.isPackageInstalled(fragment.getContext(), fragment.offer.getPackageName())) {

            ServerCallHelper callHelper = new ServerCallHelper(fragment.getContext());
            if (canGetUsage) {
                if (AppUtils.hasUsageStatsPermission(fragment.getContext())) {
                    Logger.logDebug("OfferApplication", "api higher than 20 non ret");
                    callHelper.sendButtonTracking(fragment.offer.getOfferId(), randomString, "wall_banner");
                    fragment.scheduleRetention(canGetUsage, false);
                    AppUtils.launchApp(fragment.getContext(), fragment.offer.getPackageName());

                } else {
                    // Without usage access, no tracking, retention or launch happens here, and
                    // nothing else in this listener runs after the settings screen opens. The
                    // catch path covers devices with no such settings screen and then carries on
                    // as if access were granted.
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        callHelper.sendButtonTracking(fragment.offer.getOfferId(), randomString, "wall_banner");
                        fragment.scheduleRetention(canGetUsage, false);
                        AppUtils.launchApp(fragment.getContext(), fragment.offer.getPackageName());
                    }
                }
            } else {
                Logger.logDebug("OfferApplication", "api higher than below 20 non ret");
                callHelper.sendButtonTracking(fragment.offer.getOfferId(), randomString, "wall_banner");
                fragment.scheduleRetention(canGetUsage, false);
                AppUtils.launchApp(fragment.getContext(), fragment.offer.getPackageName());
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store app's details page. Any failure, such as no app handling market
                // URIs, is printed, and the tap then does nothing else.
                intent.setData(Uri.parse("market://details?id=" + fragment.offer.getPackageName()));
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
