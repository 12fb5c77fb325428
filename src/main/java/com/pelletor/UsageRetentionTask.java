/*
 * Runnable that reports usage of the offer's app. It reads the foreground time for the offer
 * package, sends a usage record with a fixed value of "5" and the current formatted time when the
 * network is up, and stores the reading as the new baseline.
 */
package com.pelletor;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * usage time of offer after 5 sec
 **/
class UsageRetentionTask implements Runnable {

    final OfferApplicationDescriptionActivity activity;
    final String offerId;

    UsageRetentionTask(OfferApplicationDescriptionActivity activity, String offerId) {
        this.activity = activity;
        this.offerId = offerId;
    }

    @Override
    public void run() {
        Logger.logDebug("In_Handler", "running after 5 Sec");
        Logger.logDebug("retention", "handler after 5 sec");
        ArrayList<String> packageNameList = new ArrayList<String>();
        packageNameList.add(activity.offerData.getOutput().getPackageName());
        // The baseline from the previous run, 0 on the first run, is used only for the difference
        // that gets logged.
        long prevForegroundTimeOffer = PrefsManager.getInstance(activity.getApplicationContext())
                .getLong("previousUsageRetention", 0L);
        long currForegroundTimeOffer = AppUtils.getForegroundTime(activity.getApplicationContext(), packageNameList);
        // For example, a stored 12000 and a current 17000 give 5000; the difference goes only to
        // the log, while the server call sends "5" regardless.
        long difference = currForegroundTimeOffer - prevForegroundTimeOffer;
        if (ConnectivityChecker.getInstance(activity).isNetworkAvailable()) {
            Logger.logDebug("retention_time", "offer after 5 pre : " + prevForegroundTimeOffer +
                    " curr : " + currForegroundTimeOffer + " tot : " + difference);
            ServerCallHelper serverCallHelper = new ServerCallHelper(activity.getApplicationContext());
            serverCallHelper.sendAppUsage(activity.offerData.getOutput().getPackageName(), String.valueOf(5),
                    offerId, AppUtils.formatDateTime(new Date()), false);
        }
        // The baseline is updated even when the network was down, so the next difference starts
        // from this reading.
        PrefsManager.getInstance(activity.getApplicationContext()).setLong
                ("previousUsageRetention", currForegroundTimeOffer);
    }
}
