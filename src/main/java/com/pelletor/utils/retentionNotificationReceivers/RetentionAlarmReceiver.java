/*
 * Drives a daily reminder to browse an installed offer app until a stored end date. scheduleAlarm
 * reads the offer's row from RetentionDatabase and sets an inexact daily alarm that rebroadcasts
 * to this receiver with the package name. Each delivery checks that the app is installed and the
 * end date hasn't passed, then uses per-day rows in RetentionDaysDatabase to decide whether to
 * notify. When the period ends or the browse-row limit is reached, the alarm is cancelled and the
 * package's rows in both databases are deleted.
 */
package com.pelletor.utils.retentionNotificationReceivers;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;
import com.pelletor.model.offer.OfferDetails;
import com.pelletor.model.offer.OfferInfo;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.database.RetentionDatabase;
import com.pelletor.utils.database.RetentionDaysDatabase;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;

import java.util.Date;
import java.util.List;

public class RetentionAlarmReceiver extends BroadcastReceiver {


    private static final String TAG = RetentionAlarmReceiver.class.getName();
    /**
     * Extra key shared by the alarm intent built in scheduleAlarm and the read in onReceive.
     */
    final String packageNameExtra = "packageName";
    /**
     * Overwritten with a random product before the notification is posted, so 9999 is never used
     * as an id.
     */
    private int notificationId = 9999;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra only logs; no alarm is cancelled because there is no package to look up.
        String packageName = intent.getStringExtra(packageNameExtra);
        Logger.logDebug(TAG, "inside On receive for package " + packageName);
        if (packageName != null) {
            // An active retention notifies only when shouldGenerateNotification agrees, and that
            // check can itself end the retention.
            if (isRetentionActive(context, packageName)) {
                if (shouldGenerateNotification(context, packageName)) {
                    Logger.logDebug(TAG, "valid retention generate notification" + packageName);
                    showRetentionNotification(context, packageName);
                } else {
                    Logger.logDebug(TAG, "User browsed app for today do not generate notif");
                }
            } else {
                // Reached when the app is uninstalled or its end date is past; either case stops
                // the reminders.
                Logger.logDebug(TAG, "retention over" + packageName);
                // cancelAlarm must run before deleteRetentionInfo because it reads the offer id,
                // which is the alarm's request code, from the RetentionDatabase row that
                // deleteRetentionInfo removes.
                cancelAlarm(context, packageName);
                deleteRetentionInfo(context, packageName);
                clearBrowseEntries(context, packageName);
            }
        } else {
            Logger.logDebug(TAG, "Something went wrong package Name is null.");
        }
    }

    private void clearBrowseEntries(Context context, String packageName) {
        Logger.logDebug(TAG, "clearing entry from db Retention Days" + packageName);
        // Deletes the package's per-day rows, which shouldGenerateNotification counts.
        RetentionDaysDatabase retentionDatabase = new RetentionDaysDatabase(context);
        retentionDatabase.deleteRetentionDays(packageName);
    }

    public void scheduleAlarm(Context context, String packageName) {
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        // The code uses the OfferDetails fields as follows: offerId becomes the request code,
        // getOfferImage is parsed as the start date, getOfferUrl is the end date read in
        // isRetentionActive, and getOfferDescription becomes the ep extra.
        OfferDetails offerDetails = retentionDatabase.getEntryByPackage(packageName);
        Logger.logDebug(TAG, "inside retention Receiver");
        if (offerDetails != null) {

            int id = offerDetails.getOfferId();
            String packageNameProd = offerDetails.getOfferTitle();
            int retentionDays = offerDetails.getRewardAmount();
            String ep = offerDetails.getOfferDescription();
            String startDateStr = offerDetails.getOfferImage();
            String endDateStr = offerDetails.getOfferUrl();
            Logger.logDebug(TAG, "======================");
            Logger.logDebug(TAG, "id : " + id);
            Logger.logDebug(TAG, "packageName : " + packageNameProd);
            Logger.logDebug(TAG, "retentionDays : " + retentionDays);
            Logger.logDebug(TAG, "ep : " + ep);
            Logger.logDebug(TAG, "startDate : " + startDateStr);
            Logger.logDebug(TAG, "endDate : " + endDateStr);
            Logger.logDebug(TAG, "======================");
            Date startDate = AppUtils.parseDateTime(startDateStr);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context.getApplicationContext(), RetentionAlarmReceiver.class);
            // The extra holds the packageName argument rather than the title read from the row;
            // onReceive and all its lookups key on it.
            alarmIntent.putExtra(packageNameExtra, packageName);
            // cancelAlarm later matches this alarm by request code id and receiver component.
            // Extras are ignored in that match, so its intent without the package extra still
            // finds this one.
            pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, 0);
            // The first delivery comes at the stored start date, or immediately if that date is
            // already past, then about once a day.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startDate.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            Logger.logDebug(TAG, "Something went wrong retention object is null");
        }
    }

    /**
     * Returns false for an uninstalled package; otherwise it stays true until the stored end date
     * is earlier than now, so the exact end instant still counts as active.
     */
    public boolean isRetentionActive(Context context, String packageName) {
        boolean isValidRetention = false;
        boolean installedPackage = AppUtils.isPackageInstalled(context, packageName);
        if (installedPackage) {

            RetentionDatabase retentionDatabase = new RetentionDatabase(context);
            OfferDetails offerDetails = retentionDatabase.getEntryByPackage(packageName);
            String endDateStr = offerDetails.getOfferUrl();
            Date endDateInstall = AppUtils.parseDateTime(endDateStr);
            Date today = new Date();

            if (endDateInstall.compareTo(today) < 0) {
                isValidRetention = false;
                Logger.logDebug(TAG, "retention over stop alarm" + packageName);
            } else {
                isValidRetention = true;
            }
        }
        return isValidRetention;
    }

    private boolean shouldGenerateNotification(Context context, String packageName) {
        boolean shouldGenerate;
        Logger.logDebug(TAG, "Checking that user has browsed app for today");
        String date = AppUtils.formatDate(new Date());
        boolean hasBrowsed = false;
        RetentionDaysDatabase retentionDaysDatabase = new RetentionDaysDatabase(context);
        List<OfferInfo> offerInfoList = retentionDaysDatabase.getRetentionDays(packageName);
        // Rows whose status (getOfferUrl) is "0" are counted; two or more end the retention here
        // instead of notifying.
        if (!offerInfoList.isEmpty()) {
            int browseCount = 0;
            for (OfferInfo o : offerInfoList) {
                Logger.logDebug(TAG, "======================");
                Logger.logDebug(TAG, "Id : " + o.getOfferId());
                Logger.logDebug(TAG, "PackageName : " + o.getOfferTitle());
                Logger.logDebug(TAG, "Date : " + o.getOfferDescription());
                Logger.logDebug(TAG, "Status : " + o.getOfferUrl());

                if (o.getOfferUrl().equalsIgnoreCase("0")) {
                    browseCount = browseCount + 1;
                }
            }

            if (browseCount >= 2) {
                cancelAlarm(context, packageName);
                deleteRetentionInfo(context, packageName);
                clearBrowseEntries(context, packageName);
                shouldGenerate = false;
                return shouldGenerate;
            }
        }
        // Traced with only this method writing rows: on day one there are no rows, so it inserts
        // today's row with status 0 and notifies. On day two it counts one 0 row, inserts another
        // and notifies. On day three it counts two, cancels and clears everything.
        OfferInfo offerInfo = retentionDaysDatabase.getRetentionDay(packageName, date);
        if (offerInfo == null) {
            offerInfo = new OfferInfo();
            offerInfo.setOfferTitle(packageName);
            offerInfo.setOfferDescription(date);
            offerInfo.setOfferUrl("0");
            retentionDaysDatabase.insertRetentionDay(offerInfo);
            hasBrowsed = true;
        } else {
            // An existing row for today lets a repeat delivery notify again only while its status
            // is still 0.
            if (offerInfo.getOfferUrl().equalsIgnoreCase("0")) {
                hasBrowsed = true;
            }
        }


        shouldGenerate = hasBrowsed;

        return shouldGenerate;
    }

    private void cancelAlarm(Context context, String packageName) {
        Logger.logDebug(TAG, "Canceling alarm");
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        OfferDetails offerDetails = retentionDatabase.getEntryByPackage(packageName);
        int id = offerDetails.getOfferId();
        Logger.logDebug(TAG, "cancel alarm for id : " + id);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context.getApplicationContext(), RetentionAlarmReceiver.class);
        // FLAG_NO_CREATE only looks up the PendingIntent that scheduleAlarm registered under this
        // id. Cancelling it at AlarmManager stops the repeats, and cancelling the PendingIntent
        // itself invalidates it.
        PendingIntent cancelPending = PendingIntent.getBroadcast(context, id, alarmIntent,
                PendingIntent.FLAG_NO_CREATE);
        alarmManager.cancel(cancelPending);
        cancelPending.cancel();
    }


    private void deleteRetentionInfo(Context context, String packageName) {
        Logger.logDebug(TAG, "clearing entry from db" + packageName);
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        retentionDatabase.deleteByPackage(packageName);
        retentionDatabase.getEntryByPackage(packageName);
    }


    private void showRetentionNotification(Context context, String packageName) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping opens the offer screen over a rebuilt dashboard back stack, with type
        // RetentionGA, ep from the stored row, the current time and the package. The delete intent
        // carries the same extras except ep.
        final Intent intent = new Intent(context.getApplicationContext(), OfferApplicationDescriptionActivity.class);
        RetentionDatabase retentionDatabase = new RetentionDatabase(context);
        OfferDetails offerDetails = retentionDatabase.getEntryByPackage(packageName);
        intent.putExtra("ep", offerDetails.getOfferDescription());
        intent.putExtra("type", "RetentionGA");
        intent.putExtra("notificationDate", AppUtils.formatDateTime(new Date()));
        intent.putExtra("packageToInstall", packageName);

        Intent deleteIntent = new Intent(context.getApplicationContext(), DeleteNotificationReceiver.class);
        deleteIntent.putExtra("type", "RetentionGA");
        deleteIntent.putExtra("notificationDate", AppUtils.formatDateTime(new Date()));
        deleteIntent.putExtra("packageToInstall", packageName);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The random id is also the request code of both PendingIntents, so FLAG_UPDATE_CURRENT
        // does not overwrite extras such as notificationDate on a reminder with a different id.
        notificationId = AppUtils.randomInRange(1, 50) * AppUtils.randomInRange(51, 100);
        stackBuilder.addParentStack(DashBoarScreenActivity.class);
        stackBuilder.addNextIntent(new Intent(context, DashBoarScreenActivity.class));
        stackBuilder.addNextIntent(intent);
        PendingIntent pIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentDelete = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, deleteIntent, 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String message = "Browse  " + AppUtils.getAppLabel(context, packageName) + " app for completing your offer and earn rewards";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_stat_white_icon_1024)
                        .setLargeIcon(bm)
                        .setContentTitle("Browse " + AppUtils.getAppLabel(context, packageName) + " App Now")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentText(message);
        // A swipe away sends the delete broadcast; auto-cancel removes the notification when it is
        // tapped.
        mBuilder.setDeleteIntent(pIntentDelete);
        mBuilder.setContentIntent(pIntent);
        Notification notification = mBuilder.build();
        mNotifyMgr.notify(notificationId, notification);
    }
}
