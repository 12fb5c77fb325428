package com.pelletor.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a GCM push (com.google.android.c2dm.intent.RECEIVE) and hands it to GcmMessageHandler, keeping the
 * device awake until the handler completes it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName handler = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());
        startWakefulService(context, intent.setComponent(handler));
        setResultCode(android.app.Activity.RESULT_OK);
    }
}
