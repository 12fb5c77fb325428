/*
 * Sends an app-usage report for the banner's offer package when OfferBannerFragment posts it five
 * seconds after a first-attempt retention setup. It then moves the stored foreground-time baseline
 * forward.
 */
package com.pelletor.offerwall;

import android.content.Context;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Date;

class RetentionUsageRunnable implements Runnable {

    final OfferBannerFragment fragment;
    final Context context;
    final String previousDate;

    RetentionUsageRunnable(OfferBannerFragment fragment, Context context, String previousDate) {
        this.fragment = fragment;
        this.context = context;
        this.previousDate = previousDate;
    }

    @Override
    public void run() {
        Logger.logDebug("In_Handler", "running after 5 Sec");
        Logger.logDebug("retention", "handler after 5 sec");
        ArrayList<String> packages = new ArrayList<>();

        packages.add(fragment.offer.getPackageName());

        // Defaults to 0 when no baseline was stored, which makes the difference equal to the full
        // foreground time.
        long previousUsage = PrefsManager.getInstance(context).getLong("previousUsageRetention", 0);

        long totalTime = AppUtils.getForegroundTime(context, packages);

        // Only logged: a baseline of 60000 and a reading of 65000 give 5000. The report itself
        // sends "5", the start time captured in scheduleRetention and the current time.
        long difference = totalTime - previousUsage;

        ConnectivityChecker checker = ConnectivityChecker.getInstance(context);

        if (checker.isNetworkAvailable()) {
            Logger.logDebug("retention_time", "offer after 5 pre : " + previousUsage + " curr : " + totalTime + " tot : " + difference);
            ServerCallHelper helper = new ServerCallHelper(context);
            helper.sendAppUsage(fragment.offer.getPackageName(), String.valueOf(5), previousDate, AppUtils.formatDateTime(new Date()), false);
        }
        // Updated even when offline, so the next reading is measured from this point.
        PrefsManager.getInstance(context).setLong("previousUsageRetention", totalTime);
    }
}
