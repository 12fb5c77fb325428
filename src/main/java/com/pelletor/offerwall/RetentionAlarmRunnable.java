/*
 * Deferred task posted by OfferBannerFragment.scheduleRetention on devices below API 21. It
 * schedules an offer alarm for the offer's package with a false flag and a 5000 ms value, passing
 * the first-attempt flag through unchanged.
 */
package com.pelletor.offerwall;

import android.content.Context;

import com.pelletor.utils.appsReceiver.AlarmReceiver;

class RetentionAlarmRunnable implements Runnable {

    final OfferBannerFragment fragment;
    final Context context;
    final boolean isFirstAttempt;

    RetentionAlarmRunnable(OfferBannerFragment fragment, Context context, boolean isFirstAttempt) {
        this.fragment = fragment;
        this.context = context;
        this.isFirstAttempt = isFirstAttempt;
    }

    @Override
    public void run() {
        AlarmReceiver alarm = new AlarmReceiver();
        alarm.scheduleOfferAlarm(context, fragment.offer.getPackageName(), false, 5000, isFirstAttempt);
    }
}
