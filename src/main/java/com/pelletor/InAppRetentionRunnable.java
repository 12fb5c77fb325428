package com.pelletor;

import com.pelletor.utils.appsReceiver.AlarmReceiver;

/**
 * Posted 500 ms after the in-app reminder's click below API 21: arms the offer's five-second polling alarm.
 */
class InAppRetentionRunnable implements Runnable {

    final InAppActivity activity;
    final String packageName;
    final boolean isRetentionActive;

    InAppRetentionRunnable(InAppActivity activity, String packageName, boolean isRetentionActive) {
        this.activity = activity;
        this.packageName = packageName;
        this.isRetentionActive = isRetentionActive;
    }

    @Override
    public void run() {
        new AlarmReceiver().scheduleOfferAlarm(activity.getApplicationContext(), packageName, false, 5000L,
                isRetentionActive);
    }
}
