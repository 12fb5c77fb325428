/*
 * Turns each incoming Firebase data message into a system notification and, for some messages,
 * starts or stops retention tracking for an app package. onMessageReceived parses the "data" JSON
 * into a GcmPayload. showNotification then picks the target screen from the payload's flag and
 * builds its intent. buildAndPostNotification wraps that intent in PendingIntents, posts a text or
 * picture notification, and then acts on the payload's unique notification flag. The stop path
 * cancels the package's alarm and clears its rows in both retention tables, while the schedule
 * path saves a start and end time and sets an alarm. notificationManager and notificationId are
 * set in showNotification and read later in the same call chain.
 */
package com.pelletor.utils.FCMServices;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.MoreActivity;
import com.pelletor.MyProfileActivity;
import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;
import com.pelletor.ReferToEarnActivity;
import com.pelletor.SplashScreenActivity;
import com.pelletor.WalletActivity;
import com.pelletor.model.offer.OfferDetails;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.utils.Logger;
import com.pelletor.utils.PollingService;
import com.pelletor.utils.database.RetentionDatabase;
import com.pelletor.utils.database.RetentionDaysDatabase;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;
import com.pelletor.utils.retentionNotificationReceivers.RetentionAlarmReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * buildAndPostNotification posts through this field, so showNotification must set it before
     * calling that method.
     */
    private NotificationManager notificationManager;
    /**
     * Drawn fresh for each message. It is both the notification id and the request code of the
     * content and delete PendingIntents, so a later notification that draws the same value
     * replaces the earlier one and updates its intents.
     */
    public int notificationId;
    /**
     * Set only when an image download is attempted. The finally block in buildAndPostNotification
     * disconnects it whenever it is not null.
     */
    HttpURLConnection imageConnection;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map<String, String> notification = remoteMessage.getData();
        String title = notification.get("title");
        String notificationData = notification.get("data");
        String notificationText = notification.get("text");
        Logger.logDebug("MyFcmListenerService", "from : " + from);
        Logger.logDebug("MyFcmListenerService", "title : " + title + " text : " + notificationText + " notificationData : " + notification);
        Gson gson = new Gson();
        // A message whose "data" is missing or is not JSON that Gson can map to GcmPayload has no
        // screen to open, and posts nothing.
        GcmPayload payload;
        try {
            payload = gson.fromJson(notificationData, GcmPayload.class);
        } catch (JsonSyntaxException e) {
            payload = null;
        }
        if (payload == null) {
            return;
        }
        // Both forms go on: the parsed payload chooses the screen, and the raw JSON string is
        // handed to that screen as an intent extra.
        showNotification(title, notificationText, payload, notificationData);
    }

    /**
     * Every branch below puts the raw JSON under the "notificationData" extra and ends by calling
     * buildAndPostNotification with the same stack builder and delete intent.
     */
    private void showNotification(String title, String notificationText, GcmPayload notificationData, String notifheader) {

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Multiplies two values from AppUtils.randomInRange; for instance, draws of 7 and 60 give
        // the id 420.
        notificationId = com.pelletor.utils.AppUtils.randomInRange(1, 50) * com.pelletor.utils.AppUtils.randomInRange(51, 100);

        // setDeleteIntent later attaches this, so DeleteNotificationReceiver gets the payload's
        // unique id under "notificationID" when the user dismisses the notification.
        Intent deleteIntent = new Intent(this, DeleteNotificationReceiver.class);
        deleteIntent.putExtra("notificationID", notificationData.getUniqueId());

        Logger.logWarning("notificationData.getUniqueId()", "===" + notificationData.getUniqueId());
        Logger.logWarning("notificationData.getFlag()", "===" + notificationData.getFlag());

        // Flags 1, 2 and 7 open the dashboard, 3 and 4 the wallet, 5 the referral screen, 6 the
        // profile and 8 the more screen. Flag 9 targets PollingService, 10 the offer description,
        // and any other value the splash screen.
        switch (notificationData.getFlag()) {
            case 1:
            case 2: {
                Intent resultIntent = new Intent(this, DashBoarScreenActivity.class);
                // addParentStack adds the parents declared in the manifest for the target, so Back
                // from the opened screen walks through them.
                stackBuilder.addParentStack(DashBoarScreenActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                // setFlags replaces any earlier flags. CLEAR_TOP finishes the activities above an
                // existing instance of the target in its task.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 3:
            case 4: {
                stackBuilder.addParentStack(WalletActivity.class);
                Intent resultIntent = new Intent(this, WalletActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 5: {
                Logger.logDebug("MyFCMListener", "Take user to referal page");
                stackBuilder.addParentStack(ReferToEarnActivity.class);
                Intent resultIntent = new Intent(this, ReferToEarnActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 6: {
                stackBuilder.addParentStack(MyProfileActivity.class);
                Intent resultIntent = new Intent(this, MyProfileActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 7: {
                stackBuilder.addParentStack(DashBoarScreenActivity.class);
                Intent resultIntent = new Intent(this, DashBoarScreenActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 8: {
                stackBuilder.addParentStack(MoreActivity.class);
                Intent resultIntent = new Intent(this, MoreActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            case 9: {
                // No parent stack is added for this flag, so the built stack holds only this
                // intent.
                Intent resultIntent = new Intent(this, PollingService.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);

                break;
            }
            case 10: {
                Intent resultIntent = new Intent(this, OfferApplicationDescriptionActivity.class);
                stackBuilder.addParentStack(OfferApplicationDescriptionActivity.class);
                // Only this flag passes the payload's extra parameter, under "ep", to the opened
                // screen.
                resultIntent.putExtra("ep", notificationData.getExtraParam());
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);
                break;
            }
            default: {
                // Covers every flag not listed above, including 0.
                stackBuilder.addParentStack(SplashScreenActivity.class);
                Intent resultIntent = new Intent(this, SplashScreenActivity.class);
                resultIntent.putExtra("notificationData", notifheader);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                buildAndPostNotification(stackBuilder, notificationData, title, notificationText, resultIntent, deleteIntent);

                break;
            }
        }
    }


    /**
     * Appends the chosen intent to the back stack, wraps it and the dismiss intent in
     * PendingIntents keyed by notificationId, and posts either a text or a picture notification
     * before applying the retention flag. All steps after the PendingIntents run inside one try
     * block. Any exception, such as a non-numeric day count in a retention payload, is printed,
     * and the steps after it are skipped.
     */
    private void buildAndPostNotification(TaskStackBuilder stackBuilder, GcmPayload notificationData, String title, String notificationText,
                                          Intent resultIntent, Intent deleteIntent) {
        stackBuilder.addNextIntent(resultIntent);
        // When the notification is tapped, this PendingIntent starts the whole stack, parents
        // first. FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has
        // the same request code.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        // An existing broadcast PendingIntent for the same request code and receiver takes this
        // message's "notificationID" extra.
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        try {

            // A missing or empty image URL posts a text-only notification.
            if (notificationData.getImageUrl() == null || notificationData.getImageUrl().equals("")) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // BigTextStyle shows the full text when the notification is expanded, and
                // setAutoCancel removes the notification once it is tapped.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.white_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_new))
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationText)).setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentText(notificationText);
                notificationBuilder.setContentIntent(resultPendingIntent);
                notificationBuilder.setDeleteIntent(pendingDeleteIntent);

                notificationManager.notify(notificationId, notificationBuilder.build());
            } else {
                // The download blocks this call. A connect or read failure leaves the picture out,
                // and the notification is posted without it.
                Bitmap bm = null;
                try {
                    URL url = new URL(notificationData.getImageUrl());

                    imageConnection = (HttpURLConnection) url.openConnection();
                    imageConnection.setDoInput(true);
                    imageConnection.connect();
                    // decodeStream returns null for data it cannot decode, and bigPicture then
                    // receives null as well.
                    bm = BitmapFactory.decodeStream(imageConnection.getInputStream());
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                pictureStyle.bigPicture(bm);
                pictureStyle.setSummaryText(notificationText);


                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.white_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_new))
                        .setContentTitle(title)
                        .setStyle(pictureStyle)
                        .setSound(alarmSound)
                        .setContentText(notificationText)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(resultPendingIntent);
                notificationBuilder.setDeleteIntent(pendingDeleteIntent);

                // Posted under the same id that keys both PendingIntents.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }

            // 24 stops retention tracking, 27 schedules it
            if (notificationData.getUniqueNotificationFlag() != 0) {
                switch (notificationData.getUniqueNotificationFlag()) {
                    case 24:
                        stopRetention(notificationData);
                        break;
                    case 27:
                        scheduleRetention(notificationData);
                        break;
                    default:
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the posting and retention steps finished or threw.
            if (imageConnection != null) {
                imageConnection.disconnect();
            }
        }

    }


    /**
     * cancelAlarm must run before clearNotificationEntry. It reads the offer id from the package's
     * RetentionDatabase entry, and clearNotificationEntry deletes that entry.
     */
    private void stopRetention(GcmPayload payload) {
        Logger.logDebug("MyFCMListener", "stopping alarm");
        cancelAlarm(this, payload.getPackageName());
        clearNotificationEntry(this, payload.getPackageName());
        clearRetentionEntry(this, payload.getPackageName());

    }

    /**
     * Removes every retentionDays row stored for the package.
     */
    private void clearRetentionEntry(Context context, String packageName) {
        Logger.logDebug("MyFCMListener", "clearing entry from db Retention Days" + packageName);
        RetentionDaysDatabase retentionDaysDatabase = new RetentionDaysDatabase(context);
        retentionDaysDatabase.deleteRetentionDays(packageName);
    }

    /**
     * The offer id of the package's stored entry serves as the request code of its alarm. If no
     * entry is stored, nothing is cancelled.
     */
    private void cancelAlarm(Context context, String packageName) {
        Logger.logDebug("MyFCMListener", "Canceling alarm");
        int offerID;
        Intent alarmIntent;
        PendingIntent pendingAlarmIntent;
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        OfferDetails offerEntry = retentionDatabase.getEntryByPackage(packageName);
        if (offerEntry != null) {
            offerID = offerEntry.getOfferId();
            Logger.logDebug("MyFCMListener", "cancel alarm for id : " + offerID);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = new Intent(context.getApplicationContext(), RetentionAlarmReceiver.class);
            // FLAG_NO_CREATE returns an existing PendingIntent that matches this receiver and
            // request code, or null, and never creates one. Extras play no part in the match.
            pendingAlarmIntent = PendingIntent.getBroadcast(context, offerID, alarmIntent, PendingIntent.FLAG_NO_CREATE);

            // no pending intent exists when the alarm is no longer scheduled
            if (pendingAlarmIntent != null) {
                // Cancelling both the alarm and the PendingIntent means a later FLAG_NO_CREATE
                // lookup for this id returns null.
                alarmManager.cancel(pendingAlarmIntent);
                pendingAlarmIntent.cancel();
            }
        }
    }

    /**
     * Removes the package's entry from RetentionDatabase.
     */
    private void clearNotificationEntry(Context context, String packageName) {
        Logger.logDebug("MyFCMListener", "clearing entry from db" + packageName);
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        retentionDatabase.deleteByPackage(packageName);
        retentionDatabase.getEntryByPackage(packageName);

    }

    /**
     * Derives a start and end time from the payload's day counts, saves them with the package in
     * RetentionDatabase, and then has RetentionAlarmReceiver schedule the package's alarm.
     * Integer.parseInt throws on a null or non-numeric count, which stops the method before
     * anything is saved.
     */
    private void scheduleRetention(GcmPayload payload) {

        RetentionDatabase retentionDatabase = new RetentionDatabase(this);

        int retentionDays = Integer.parseInt(payload.getReturnDays());
        // With return days "3" and day number "1", retentionDays becomes 4, the start is now plus
        // 12 hours, totalDays is 3 and the end is now plus 3 days. With day number "0", the start
        // is now plus 36 hours and totalDays is 4.
        retentionDays = retentionDays + 1;
        int retentionDayNumber = Integer.parseInt(payload.getReturnDayNumber());
        Date startTimeStamp = new Date();

        if (retentionDayNumber == 0) {
            // Date rolls overflowing hours into the next day, so 10:00 plus 36 hours becomes 22:00
            // on the following day.
            startTimeStamp.setHours(startTimeStamp.getHours() + 36);
        } else {
            startTimeStamp.setHours(startTimeStamp.getHours() + 12);
        }

        int totalDays = retentionDays - retentionDayNumber;
        Logger.logDebug("FCMListener", "RetDays : " + retentionDays + " retDayNo : " + retentionDayNumber + " totalDays : " + totalDays);

        Date endTimeStamp = new Date();
        // setDate rolls past the end of the month in the same way; day 30 plus 3 in a 31-day month
        // gives day 2 of the next month.
        endTimeStamp.setDate(endTimeStamp.getDate() + totalDays);
        String start = com.pelletor.utils.AppUtils.formatDateTime(startTimeStamp);
        String end = com.pelletor.utils.AppUtils.formatDateTime(endTimeStamp);

        Logger.logDebug("FCMListener", "Start Time stamp : " + start);
        Logger.logDebug("FCMListener", "End Time stamp : " + end);

        // The OfferDetails fields carry the retention values: the title holds the package, the
        // description the extra parameter, the reward amount the day count, and the image and url
        // the formatted start and end.
        OfferDetails offerDetails = new OfferDetails();
        offerDetails.setOfferTitle(payload.getPackageName());
        offerDetails.setOfferDescription(payload.getExtraParam());
        offerDetails.setRewardAmount(retentionDays);
        offerDetails.setOfferImage(start);
        offerDetails.setOfferUrl(end);
        retentionDatabase.saveEntry(offerDetails);

        RetentionAlarmReceiver retentionAlarmReceiver = new RetentionAlarmReceiver();
        // Runs only after the entry for the same package has been saved.
        retentionAlarmReceiver.scheduleAlarm(this, payload.getPackageName());
    }
}
