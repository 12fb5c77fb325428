/*
 * Runnable that asks an AlarmReceiver to schedule an offer alarm for the offer package the
 * activity holds, passing false, a fixed 5000 and the progress flag given at construction; the
 * package is read only when run executes.
 */
package com.pelletor;

import com.pelletor.utils.appsReceiver.AlarmReceiver;

class DelayedAlarmTask implements Runnable {

    final OfferApplicationDescriptionActivity activity;
    final boolean showProgress;

    DelayedAlarmTask(OfferApplicationDescriptionActivity activity, boolean showProgress){
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        alarmReceiver.scheduleOfferAlarm(activity, activity.offerData.getOutput().getPackageName(),
                false, 5000L, showProgress);
    }
}
