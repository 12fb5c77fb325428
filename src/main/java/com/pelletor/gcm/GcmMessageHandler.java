/*
 * Turns each incoming push intent into a system notification. onHandleIntent reads the text, title
 * and data extras and parses data as JSON into a GcmPayload. showNotification picks the target
 * screen from the payload flag and builds its intent. postNotification wraps that intent in a task
 * stack and posts either a text notification or, when the payload has an image URL, a picture
 * notification after downloading the image. notificationId carries state between the two steps, so
 * showNotification must set it before postNotification reads it.
 */
package com.pelletor.gcm;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.MoreActivity;
import com.pelletor.MyProfileActivity;
import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;
import com.pelletor.ReferToEarnActivity;
import com.pelletor.SplashScreenActivity;
import com.pelletor.WalletActivity;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.PollingService;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so the blocking
 * download and the shared fields are never used by two messages at once.
 */
public class GcmMessageHandler extends IntentService {

    public  int notificationId;
	/**
	 * Kept as a field so the finally block in postNotification can disconnect it; only the image
	 * path assigns it.
	 */
	HttpURLConnection connection;
    private NotificationManager notificationManager;


    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        // extras is null when the intent carries none, and the getString calls then throw into the
        // catch below.
        Bundle extras = intent.getExtras();
        Logger.logWarning("extras","=="+intent.getExtras());
        try {
            String text = extras.getString("text");
            String title = extras.getString("title");
            String data = extras.getString("data");
            Logger.logWarning("text","=="+text);
            Logger.logWarning("title","=="+title);
            Logger.logWarning("data","=="+data);
            Gson mGson = new Gson();
            // Gson returns null for a null data string, and showNotification then throws on
            // payload access before posting anything. Malformed JSON throws here, and both cases
            // reach the catch.
            GcmPayload mGcmPayload = mGson.fromJson(data, GcmPayload.class);
            showNotification(title, text, mGcmPayload, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: an empty GcmPayload has flag 0 and no image, so this posts a text
            // notification with empty title and text that opens SplashScreenActivity.
            showNotification("", "", new GcmPayload(), "");
        }


        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds the back stack and target intent for the payload's flag, then passes them to
     * postNotification; data is the raw JSON, forwarded to the opened screen unchanged.
     */
    private void showNotification(String title, String text, GcmPayload payload, String data) {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);


        // Example: draws of 7 and 60 give id 420. Two messages that draw the same product share
        // the id, so the newer notification replaces the older one, and FLAG_UPDATE_CURRENT
        // rewrites the extras of matching pending intents.
        notificationId = AppUtils.randomInRange(1, 50) * AppUtils.randomInRange(51, 100);

        // Broadcast sent when the user clears the notification; it carries the payload's
        // unique_id, which is null if absent.
        Intent deleteIntent = new Intent(this, DeleteNotificationReceiver.class);
        deleteIntent.putExtra("notificationID", payload.getUniqueId());
        Logger.logWarning("notificationData.getUniqueId()","==="+payload.getUniqueId());
        Intent resultIntent;
        // The payload flag selects the screen opened from the notification
        switch (payload.getFlag()) {

            // Flags 1, 2 and 7 open DashBoarScreenActivity, 3 and 4 WalletActivity, 5
            // ReferToEarnActivity, 6 MyProfileActivity, 8 MoreActivity, 9 PollingService and 10
            // OfferApplicationDescriptionActivity.
            case 1:
            case 2:
                // addParentStack adds the parent activities declared for the target, so Back from
                // the opened screen leads through them.
                stackBuilder.addParentStack(DashBoarScreenActivity.class);
                 resultIntent = new Intent(this, DashBoarScreenActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                // CLEAR_TOP removes activities above an existing instance of the target in its
                // task instead of stacking a second one.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 3:
            case 4:
                stackBuilder.addParentStack(WalletActivity.class);
                 resultIntent = new Intent(this, WalletActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 5:
                stackBuilder.addParentStack(ReferToEarnActivity.class);
                 resultIntent = new Intent(this, ReferToEarnActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 6:
                stackBuilder.addParentStack(MyProfileActivity.class);
                 resultIntent = new Intent(this, MyProfileActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            // Same target as flags 1 and 2; the category and flag calls are only swapped, which
            // leaves the intent unchanged.
            case 7:
                stackBuilder.addParentStack(DashBoarScreenActivity.class);
                 resultIntent = new Intent(this, DashBoarScreenActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 8:
                stackBuilder.addParentStack(MoreActivity.class);
                 resultIntent = new Intent(this, MoreActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 9:
                 // No parent stack is added here, so the stack builder holds this intent alone.
                 resultIntent = new Intent(this, PollingService.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
            case 10:
                 resultIntent = new Intent(this, OfferApplicationDescriptionActivity.class);
                // Adding the parents after creating the intent is fine, because the intent joins
                // the stack only in postNotification.
                stackBuilder.addParentStack(OfferApplicationDescriptionActivity.class);
                // The ep value is forwarded as the raw payload string, null when absent.
                resultIntent.putExtra("ep", payload.getExtraParam());
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;

            default:
                // Any other flag opens SplashScreenActivity, including 0 from a payload without a
                // flag.
                stackBuilder.addParentStack(SplashScreenActivity.class);
                 resultIntent = new Intent(this, SplashScreenActivity.class);
                resultIntent.putExtra("notificationData", data);
                resultIntent.setAction("android.intent.action.MAIN");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addCategory("android.intent.category.LAUNCHER");
                postNotification(stackBuilder, payload, title, text, resultIntent, deleteIntent);
                break;
        }
    }

    /**
     * Appends the result intent, creates the tap and dismiss PendingIntents keyed by
     * notificationId, then posts one of two notification styles.
     */
    private void postNotification(TaskStackBuilder stackBuilder, GcmPayload payload, String title, String text, Intent resultIntent, Intent deleteIntent) {

        stackBuilder.addNextIntent(resultIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        // A matching existing broadcast PendingIntent takes this message's extras.
        PendingIntent deleteIntentPen = PendingIntent.getBroadcast(this, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		try {			
			// A missing or empty image URL posts a text-only notification.
			if (payload.getImageUrl() == null || payload.getImageUrl().isEmpty()) {
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				// BigTextStyle shows the full text when expanded, and auto-cancel removes the
				// notification once it is tapped.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_stat_white_icon_1024)
						.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
						.setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setAutoCancel(true)
						.setSound(soundUri).setContentText(text);
				mBuilder.setContentIntent(contentIntent);
				mBuilder.setDeleteIntent(deleteIntentPen);
				notificationManager.notify(notificationId, mBuilder.build());
				
			} else {
				// Download the picture shown in the expanded notification. A failed download leaves
				// it out.
				Bitmap myBitmap = null;
				// Runs on the service's worker thread, where a blocking fetch is allowed.
				// MalformedURLException is an IOException, so a bad URL also just drops the
				// picture.
				try {
					final URL url = new URL(payload.getImageUrl());
					connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					// decodeStream returns null for data it cannot decode, which also gives a
					// notification without a picture.
					myBitmap = BitmapFactory.decodeStream(input);
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
				NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
				bigPictureStyle.bigPicture(myBitmap);
				bigPictureStyle.setSummaryText(text);
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.ic_stat_white_icon_1024)
						.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
						.setContentTitle(title).setStyle(bigPictureStyle).setSound(soundUri)
						.setContentText(text).setAutoCancel(true);
				mBuilder.setContentIntent(contentIntent);
				mBuilder.setDeleteIntent(deleteIntentPen);
				notificationManager.notify(notificationId, mBuilder.build());
			}
			
		} catch (Exception e) {
			// Any other failure lands here, for example a URL whose connection is not HTTP, and
			// then no notification is posted for this message.
			e.printStackTrace();
		} finally {
			// Closes the HTTP connection whether posting succeeded or failed.
			if ( connection != null){
				connection.disconnect();
			}
		}     
    }
}
