/*
 * Handles the broadcast sent when a notification is removed by reading the intent extras and
 * branching on the "type" extra. The types GA, RetentionGA and SignInGA, matched
 * case-insensitively and in that order, each send one Google Analytics event through the
 * application's tracker. An intent with no matching type but with a notificationID instead
 * schedules a server call that marks that notification read. The tracker field is set in each
 * analytics branch before sendAnalyticsEvent reads it.
 */
package com.pelletor.utils.deleteNotificationBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pelletor.AnalyticsApplication;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

public class DeleteNotificationReceiver extends BroadcastReceiver {

    /**
     * Assigned from the application in each analytics branch of onReceive; sendAnalyticsEvent uses
     * it, so it must be set before that call.
     */
    Tracker tracker;

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Any of these extras may be absent, and getStringExtra then returns null.
        String uniqueId = intent.getStringExtra("notificationID");
        String type = intent.getStringExtra("type");
        String packageToInstall = intent.getStringExtra("packageToInstall");
        String notificationDate = intent.getStringExtra("notificationDate");

        if (type != null && type.equalsIgnoreCase("GA")) {
            Logger.logDebug("DeleteNotifiReceiver", "Type GA");
            AnalyticsApplication application = (AnalyticsApplication) context
                    .getApplicationContext();
            tracker = application.getTracker();

            // The empty notification time selects the short label form in sendAnalyticsEvent, e.g.
            // "abc123 -- com.example.app -- 0".
            sendAnalyticsEvent(context, packageToInstall, "Dropped Offer Users", "Install_drop","");

        } else if(type != null && type.equalsIgnoreCase("RetentionGA")){

            Logger.logDebug("DeleteNotifiReceiver", "Type RetentionGA");
            AnalyticsApplication application = (AnalyticsApplication) context
                    .getApplicationContext();
            tracker = application.getTracker();

            sendAnalyticsEvent(context, packageToInstall, "Retention Users", "Retention_notifications",notificationDate);
        }else if(type != null && type.equalsIgnoreCase("SignInGA")){
            Logger.logDebug("DeleteNotifiReceiver", "Type SignInGA");
            AnalyticsApplication application = (AnalyticsApplication) context
                    .getApplicationContext();
            tracker = application.getTracker();

            // The action carries today's formatted date, and the label is the stored device id
            // (empty if none is stored) followed by the formatted action time.
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory("Dropped SignIn Users").setAction("SignIn_Dropped_"+ AppUtils.formatDate(new Date()))
                    .setLabel(PrefsManager.getInstance(context).getString("deviceId", "")
                            + "-- ACTION_TIME :  "  + AppUtils.formatDateTime(new Date()) + "  -- 0");
            tracker.send(eventBuilder.build());
        }else if (uniqueId != null) {
            Logger.logDebug("deleteNotificationReceiver", "inside OnReceive : UnniqueId : " + uniqueId);
            final ServerCallHelper apiClient = new ServerCallHelper(context);
            // The no-argument Handler posts to the looper of the thread running onReceive.
            Handler handler = new Handler();

            // The read call is made about 200 ms later, inside DeleteNotificationRunnable.run.
            handler.postDelayed(new DeleteNotificationRunnable(this,apiClient, uniqueId), 200);

        }

    }

    /**
     * Builds the label from the stored device id and package name; a non-empty notificationTime
     * adds both times, e.g. "abc123 -- com.example.app -- NotificationTime : t1 -- ActionTime : t2
     * -- 0".
     */
    private void sendAnalyticsEvent(Context context, String packageName, String category, String ActionName, String notificationTime){

        String currentTime = AppUtils.formatDateTime(new Date());

        // An empty notificationTime falls through to the label without times.
        if (!notificationTime.equalsIgnoreCase("")){
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(category).setAction(ActionName)
                    .setLabel(PrefsManager.getInstance(context).getString("deviceId", "")
                            + " -- " + packageName
                            + " -- NotificationTime : " + notificationTime + " -- ActionTime : " + currentTime + " -- 0");
            tracker.send(eventBuilder.build());
        } else{
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(category).setAction(ActionName)
                    .setLabel(PrefsManager.getInstance(context).getString("deviceId", "")
                            + " -- " + packageName
                            + " -- 0");
            tracker.send(eventBuilder.build());
        }
    }
}
