/*
 * Posted by OfferStatusAdapter.scheduleRetention on pre-21 devices, it schedules the offer's alarm
 * through AlarmReceiver with the application context, the package name, flag false, 5000L and the
 * given retFlag.
 */
package com.pelletor.adapter;

import com.pelletor.model.OfferStatus;
import com.pelletor.utils.appsReceiver.AlarmReceiver;

class AlarmStartRunnable implements Runnable {

    final boolean retFlag;
    final OfferStatus offer;
    final OfferStatusAdapter adapter;

    AlarmStartRunnable(OfferStatusAdapter adapter, OfferStatus offer, boolean retFlag) {
        this.adapter = adapter;
        this.offer = offer;
        this.retFlag = retFlag;
    }

    @Override
    public void run() {
        new AlarmReceiver().scheduleOfferAlarm(adapter.activity.getApplicationContext(), offer.getPkgName(), false, 5000L, retFlag);
    }
}
