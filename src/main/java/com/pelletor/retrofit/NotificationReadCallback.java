/*
 * Records whether the server accepted a notification-read report, in the "GcmNotification" row
 * keyed by notificationId. A 200 code writes serverResponse "1" and the callback time. When
 * refreshAfterDelay is set, it also posts NotificationRefreshTask after 300 ms to start another
 * GCM sync. A network failure or any other code writes "0" and the time to the same row, then logs
 * every notification row. Writes go through the GcmNotificationDatabase passed in, not the
 * helper's usage log; the helper supplies only the context for the refresh.
 */
package com.pelletor.retrofit;

import android.database.Cursor;
import android.os.Handler;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.database.GcmNotificationDatabase;
import com.google.gson.Gson;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NotificationReadCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;
     /**
      * The database the caller passes in; every update and the row dump use it.
      */
     final GcmNotificationDatabase notificationDb;
     /**
      * Key for every updateGcmColumn call, so each outcome marks the same notification row.
      */
     final String notificationId;
     final boolean refreshAfterDelay;

     NotificationReadCallback(final ServerCallHelper helper, final GcmNotificationDatabase notificationDb, final String notificationId, final boolean refreshAfterDelay) {
          this.helper = helper;
          this.notificationDb = notificationDb;
          this.notificationId = notificationId;
          this.refreshAfterDelay = refreshAfterDelay;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logWarning("notificationIsReadServerCall error", "==" + retrofitError.toString());
          // Failure and a rejected body leave identical state: serverResponse "0" plus the
          // callback time.
          this.notificationDb.updateGcmColumn("serverResponse", "0", this.notificationId, "GcmNotification");
          this.notificationDb.updateGcmColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.notificationId, "GcmNotification");
          // Each row's columns 0 to 5 are logged, with column 3 read as an int, and the cursor is
          // closed after the loop.
          final Cursor cursor = this.notificationDb.getGcmNotifications();
          while (cursor.moveToNext()) {
               Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                       + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5));
          }
          cursor.close();
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logWarning("notificationIsReadServerCall", "==" + new Gson().toJson(resendMailResponse));
          // Only the code inside the body counts; an HTTP 200 with another code is treated as
          // rejected.
          if (resendMailResponse.getResponseCode() == 200) {
               this.notificationDb.updateGcmColumn("serverResponse", "1", this.notificationId, "GcmNotification");
               this.notificationDb.updateGcmColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.notificationId, "GcmNotification");
               if (this.refreshAfterDelay) {
                    // The Handler runs the task on the thread that delivered the callback, 300 ms
                    // after the row is marked.
                    final Handler refreshHandler = new Handler();
                    refreshHandler.postDelayed(new NotificationRefreshTask(this), 300L);
               }
          } else {
               this.notificationDb.updateGcmColumn("serverResponse", "0", this.notificationId, "GcmNotification");
               this.notificationDb.updateGcmColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.notificationId, "GcmNotification");
               // The same dump as on failure, so both unsuccessful paths leave the same log trail.
               final Cursor cursor = this.notificationDb.getGcmNotifications();
               while (cursor.moveToNext()) {
                    Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                            + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5));
               }
               cursor.close();
          }
     }
}
