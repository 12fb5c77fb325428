package com.pelletor.utils.appsReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

/**
 * The polling alarm of an offer app opened from this app. Below API 21 each tick counts five seconds while the
 * offer app is on top (appCount); from 21 on the usage comes from the usage stats. The alarm keeps ticking
 * until AppUtils.rescheduleAlarm finds it on the user's return, cancels it and reports the usage.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";

    public void scheduleOfferAlarm(Context context, String packageName, boolean isApiHigherThan20, long delayMillis,
                                   boolean retentionActivated) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        prefs.setString("packageName", packageName);
        prefs.setBoolean("isApiHigherThan20", isApiHigherThan20);
        prefs.setBoolean("retentionActivated", retentionActivated);
        prefs.setInt("appCount", 1);
        prefs.setLong("offerAlarmDelay", delayMillis);
        arm(context, delayMillis);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        String packageName = prefs.getString("packageName", "");
        if (!prefs.getBoolean("isApiHigherThan20", false)
                && packageName.equals(AppUtils.getTopPackageName(context))) {
            prefs.setInt("appCount", prefs.getInt("appCount", 1) + 1);
        }
        Logger.logDebug(TAG, "tick for " + packageName + ", count " + prefs.getInt("appCount", 1));
        arm(context, prefs.getLong("offerAlarmDelay", 5000L));
    }

    private static void arm(Context context, long delayMillis) {
        Context appContext = context.getApplicationContext();
        PendingIntent alarmIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, alarmIntent);
    }
}
