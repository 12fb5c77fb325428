/*
 * Records the outcome of an app-status upload in the usage log and, on success, can schedule
 * another sync. The caller supplies the helper, the entry's time key and a repeat flag, and
 * Retrofit then calls success or failure. A network failure or a body code other than 200 writes
 * serverResponse "0" and the callback time to the "appStatus" row keyed by entryTime, then dumps
 * every app-status row to the debug log. A 200 code writes "1" to that row instead. When repeat is
 * set, a 200 code also posts AppStatusRefreshTask to start the next sync pass.
 */
package com.pelletor.retrofit;

import android.database.Cursor;
import android.os.Handler;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.google.gson.Gson;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AppStatusCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;
     /**
      * Every updateColumn call in this class uses this value to pick the row, so success and
      * failure mark the same entry.
      */
     final String entryTime;
     final boolean repeat;

     AppStatusCallback(final ServerCallHelper helper, final String entryTime, final boolean repeat) {
          this.helper = helper;
          this.entryTime = entryTime;
          this.repeat = repeat;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logWarning("appStatusServerCall error", "==" + retrofitError.toString());
          this.helper.usageLogDb.updateColumn("serverResponse", "0", this.entryTime, "appStatus");
          this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.entryTime, "appStatus");
          // The cursor is read to the end only for logging and then closed. Columns 0 to 5 are
          // read as strings, except column 3, which is read as an int.
          final Cursor cursor = this.helper.usageLogDb.getAppStatusEntries();
          while (cursor.moveToNext()) {
               Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                       + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5));
          }
          cursor.close();
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logWarning("appStatusServerCall", "==" + new Gson().toJson(resendMailResponse));
          // Success is decided by the code inside the body, not the HTTP status, so an HTTP 200
          // that carries another code takes the else branch.
          if (resendMailResponse.getResponseCode() == 200) {
               this.helper.usageLogDb.updateColumn("serverResponse", "1", this.entryTime, "appStatus");
               this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.entryTime, "appStatus");
               if (this.repeat) {
                    // new Handler() binds to the calling thread's Looper. Retrofit 1 delivers
                    // Android callbacks on the main thread, so the delayed task runs there.
                    final Handler handler = new Handler();
                    // The 200 ms delay separates the row update from the next sync pass.
                    handler.postDelayed(new AppStatusRefreshTask(this), 200L);
               }
          } else {
               this.helper.usageLogDb.updateColumn("serverResponse", "0", this.entryTime, "appStatus");
               this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.entryTime, "appStatus");
               final Cursor cursor = this.helper.usageLogDb.getAppStatusEntries();
               while (cursor.moveToNext()) {
                    Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                            + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5));
               }
               cursor.close();
          }
     }
}
