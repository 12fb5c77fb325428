/*
 * Runs 5 s after a retention offer is launched on API 21+, posted by
 * OfferStatusAdapter.scheduleRetention. It reads the package's foreground time again and compares
 * it with the baseline stored under previousUsageRetention. It then sends a usage report when the
 * network is available and saves the new reading as the next baseline.
 */
package com.pelletor.adapter;

import com.pelletor.model.OfferStatus;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Date;

class UsageRetentionRunnable implements Runnable {

    final String startTime;
    final OfferStatus offer;
    final OfferStatusAdapter adapter;

    UsageRetentionRunnable(OfferStatusAdapter adapter, OfferStatus offer, String currentTime) {
        this.adapter = adapter;
        this.offer = offer;
        this.startTime = currentTime;

    }

    @Override
    public void run() {

        Logger.logDebug("In_Handler", "running after 5 Sec");
        Logger.logDebug("retention", "handler after 5 sec");

        ArrayList<String> parent = new ArrayList<String>();
        parent.add(this.offer.getPkgName());

        // Defaults to 0 when no baseline was saved, in which case the difference equals the full
        // current reading.
        long previousCalledTime = PrefsManager.getInstance(adapter.activity.getApplicationContext()).getLong("previousUsageRetention", 0);
        long currentCalledTime = AppUtils.getForegroundTime(adapter.activity.getApplicationContext(), parent);

        // The difference is only logged; the report below sends the fixed "5" rather than this
        // value.
        long total = (currentCalledTime - previousCalledTime);
        // check connectivity before call
        if (ConnectivityChecker.getInstance(adapter.activity.getApplicationContext()).isNetworkAvailable()) {
            Logger.logDebug("retention_time", "offer after 5 pre : " + previousCalledTime + " curr : " + currentCalledTime + " tot : " + total);
            ServerCallHelper shelper = new ServerCallHelper(adapter.activity.getApplicationContext());
            // The start time is the one scheduleRetention stored as "dts", and the end time is
            // now.
            shelper.sendAppUsage(this.offer.getPkgName(), String.valueOf(5), this.startTime, AppUtils.formatDateTime(new Date()), false);
        }

        // The baseline moves forward even when no report was sent, so time from an offline run is
        // not counted in a later difference.
        PrefsManager.getInstance(adapter.activity.getApplicationContext()).setLong("previousUsageRetention", currentCalledTime);


    }
}
