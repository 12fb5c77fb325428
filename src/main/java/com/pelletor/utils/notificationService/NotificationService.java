/*
 * Watches notification removals and, when one from the system downloads provider goes away while a
 * package name is stored in preferences, posts an InstallCheckTask to the main thread one minute
 * later. That task calls back into showInstallIncompleteNotification, which builds a reminder:
 * tapping it opens the offer description screen on top of the dashboard, and dismissing it is
 * broadcast to DeleteNotificationReceiver. The context field set in onCreate is shared with the
 * task. Posted notifications are ignored.
 */
package com.pelletor.utils.notificationService;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelletor.AnalyticsApplication;
import com.pelletor.DashBoarScreenActivity;
import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.Tracker;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {

    /**
     * Overwritten before the notification is built, so the initial 9999 is never used as an id.
     */
    private int notificationId = 9999;
    Context context;
    Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String pack = sbn.getPackageName();
        Logger.logDebug("NotificationService","Package Name : " + pack);
        // An empty packageNameNotification means no install is pending; InstallCheckTask empties
        // it after each check.
        String packageToInstall = PrefsManager.getInstance(this).getString("packageNameNotification","");
        String appName = PrefsManager.getInstance(this).getString("appNameNotification","");

        if (!packageToInstall.equals("")) {
            if (pack.equalsIgnoreCase("com.android.providers.downloads")){
                Logger.logDebug("NotificationService","Inside downloads");
                Handler handler  = new Handler(Looper.getMainLooper());
                // The task receives the values read now, and 60*1000 ms delays the install check
                // by 60 seconds.
                handler.postDelayed(new InstallCheckTask(this, pack, packageToInstall, appName),60*1000);
            }
        }

    }

    final void showInstallIncompleteNotification(Context context, String packageToInstall, String appName){
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final Intent intent = new Intent(NotificationService.this, OfferApplicationDescriptionActivity.class);
        // The delete intent below carries the same type and packageToInstall extras, but not ep.
        intent.putExtra("ep",PrefsManager.getInstance(context).getString("epStr",""));
        intent.putExtra("type","GA");
        intent.putExtra("packageToInstall",packageToInstall);

        Intent deleteIntent = new Intent(this, DeleteNotificationReceiver.class);
        deleteIntent.putExtra("type","GA");
        deleteIntent.putExtra("packageToInstall",packageToInstall);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The random id doubles as the request code of both PendingIntents; with a different
        // request code, FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier reminder's
        // intent.
        notificationId = AppUtils.randomInRange(1, 50) * AppUtils.randomInRange(51, 100);
        // Tapping rebuilds a back stack of the dashboard's declared parents, then the dashboard,
        // then the offer screen, so Back from the offer screen returns to the dashboard.
        stackBuilder.addParentStack(DashBoarScreenActivity.class);
        stackBuilder.addNextIntent(new Intent(context, DashBoarScreenActivity.class));
        stackBuilder.addNextIntent(intent);
        PendingIntent pIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentDelete = PendingIntent.getBroadcast(this, notificationId, deleteIntent, 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String message = "Seems like you cancelled installation of the \""+appName+"\" app in between. Complete the download to earn your reward money now. ";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_stat_white_icon_1024)
                        .setLargeIcon(bm)
                        .setContentTitle("Complete the install !!")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentText(message);
        // A swipe away fires the delete broadcast; auto-cancel removes the notification when it is
        // tapped.
        mBuilder.setDeleteIntent(pIntentDelete);
        mBuilder.setContentIntent(pIntent);
        Notification notification = mBuilder.build();
        mNotifyMgr.notify(notificationId, notification);
    }

}
