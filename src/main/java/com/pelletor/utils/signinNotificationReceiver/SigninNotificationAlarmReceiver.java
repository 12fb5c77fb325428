/*
 * Schedules a single wake-up alarm one hour ahead and, when it fires, posts a sign-in reminder
 * notification and then cancels the alarm. scheduleAlarm runs on an instance built with the
 * Context constructor and targets this same receiver class through a broadcast PendingIntent with
 * request code 9999. The system later delivers the broadcast to a receiver instance, which runs
 * onReceive. cancelAlarm rebuilds a matching PendingIntent so AlarmManager can find and drop it.
 * The notification opens the splash screen through a back stack, and dismissing it broadcasts to
 * the delete receiver; both intents carry the same type and date extras.
 */
package com.pelletor.utils.signinNotificationReceiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.pelletor.R;
import com.pelletor.SplashScreenActivity;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;

import java.util.Date;

public class SigninNotificationAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = SigninNotificationAlarmReceiver.class.getName();
    /**
     * Starts at 9999, but showNotification overwrites it with a random product before each post;
     * the alarm's request code is the literal 9999, not this field.
     */
    private int notificationId=9999;
    AlarmManager alarmManager;
    Context context;
    PendingIntent pendingIntent;

    public SigninNotificationAlarmReceiver() {
    }

    /**
     * Needed for scheduleAlarm, which reads the stored context; with the no-argument constructor
     * that field stays null.
     */
    public SigninNotificationAlarmReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG,"inside OnReceive");

        // The notification is posted before the alarm's PendingIntent is cancelled; cancelAlarm
        // uses the Context passed in here rather than the field.
        showNotification(context);
        cancelAlarm(context);
    }

    public void scheduleAlarm() {


        Logger.logDebug(TAG,"starting alarm for signin notification");

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, SigninNotificationAlarmReceiver.class);
        // The request code 9999 and the target class must match cancelAlarm's, since those decide
        // PendingIntent equality; FLAG_UPDATE_CURRENT reuses an existing match, so a second call
        // replaces the earlier alarm instead of adding one.
        pendingIntent = PendingIntent.getBroadcast(context, 9999, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // fire one hour from now
        long triggerAt = System.currentTimeMillis()+3600000L ;
        // RTC_WAKEUP compares triggerAt with wall-clock time and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    public void cancelAlarm(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, SigninNotificationAlarmReceiver.class);
        // FLAG_NO_CREATE only looks up an existing matching PendingIntent and returns null when
        // there is none.
        pendingIntent = PendingIntent.getBroadcast(context, 9999, i, PendingIntent.FLAG_NO_CREATE);
        if (alarmManager != null) {
            Logger.logDebug("cancelAlarm","notnull");
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }


    private void showNotification(Context context) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
        resultIntent.putExtra("type","SignInGA");
        resultIntent.putExtra("notificationDate", AppUtils.formatDateTime(new Date()));

        // Mirrors resultIntent's type and date extras for the broadcast sent when the user
        // dismisses the notification.
        Intent deleteintent = new Intent(context.getApplicationContext(), DeleteNotificationReceiver.class);
        deleteintent.putExtra("type","SignInGA");
        deleteintent.putExtra("notificationDate", AppUtils.formatDateTime(new Date()));

        PendingIntent Intent;

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // Product of two random draws, for example 7 × 60 = 420; it is the notification id and the
        // request code of both PendingIntents, so each post gets separate intents unless the
        // product repeats.
        notificationId=AppUtils.randomInRange(1,50)*AppUtils.randomInRange(51,100);

        // Puts the manifest-declared parent activities under the splash screen, so back navigation
        // follows that hierarchy.
        taskStackBuilder.addParentStack(SplashScreenActivity.class);
        taskStackBuilder.addNextIntent(resultIntent);
        Intent = taskStackBuilder.getPendingIntent(notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, deleteintent, 0);

        String message = "We have some exciting new offers waiting for you. You can earn free recharges upto Rs. 200 by signing in today";
        String title="SignIn On Dealspot";


        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped; BigTextStyle shows the full
        // message when expanded, and setContentText supplies the collapsed line.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.white_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher_new)).setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true).setSound(defaultSoundUri)
                .setContentText(message);

        mBuilder.setDeleteIntent(pendingDeleteIntent);
        mBuilder.setContentIntent(Intent);
        Notification notification = mBuilder.build();
        // Posted under the random id, so it replaces an earlier reminder only when the ids
        // collide.
        notificationManager.notify(notificationId, notification);
    }






}
