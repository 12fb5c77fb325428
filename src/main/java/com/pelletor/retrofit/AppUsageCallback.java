/*
 * Records the outcome of an app-retention upload for one package and date range. A 200 code in the
 * body first asks the helper to log the retention day for packageName and fromDate. It then marks
 * the "appRetention" row keyed by toDate with serverResponse "1" and the callback time. When
 * repeat is set, it posts AppUsageRefreshTask after 300 ms to start another retention sync. A
 * network failure or any other code marks the same row "0", stamps the time, and logs every
 * retention row.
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

class AppUsageCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;
     final String packageName;
     final String fromDate;
     final String toDate;
     /**
      * Set by the caller; it only decides whether a successful reply schedules the next sync.
      */
     final boolean repeat;

     AppUsageCallback(final ServerCallHelper helper, final String packageName, final String fromDate, final String toDate, final boolean repeat) {
          this.helper = helper;
          this.packageName = packageName;
          this.fromDate = fromDate;
          this.toDate = toDate;
          this.repeat = repeat;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logDebug("CommonApiCalls", "AppUsageServerResError : " + retrofitError.toString());
          // Rows are keyed by toDate, not fromDate. Every branch uses the same key, so success and
          // failure update the same row.
          this.helper.usageLogDb.updateColumn("serverResponse", "0", this.toDate, "appRetention");
          this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.toDate, "appRetention");
          // Retention rows are logged with seven columns (0 to 6), one more than the app-status
          // rows, and column 3 is read as an int.
          final Cursor cursor = this.helper.usageLogDb.getAppRetentionEntries();
          while (cursor.moveToNext()) {
               Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                       + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5) + " " + cursor.getString(6));
          }
          cursor.close();
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          Logger.logDebug("CommonApiCalls", "AppUsageServerRes : " + new Gson().toJson(resendMailResponse));
          // The code inside the body decides success, not the HTTP status.
          if (resendMailResponse.getResponseCode() == 200) {
               // logRetentionDay runs only on a 200 code and before the row is marked, so a
               // rejected upload leaves the day unrecorded by this class.
               this.helper.logRetentionDay(this.packageName, this.fromDate);
               this.helper.usageLogDb.updateColumn("serverResponse", "1", this.toDate, "appRetention");
               this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.toDate, "appRetention");
               if (this.repeat) {
                    final Handler refreshHandler = new Handler();
                    // The Handler posts to the thread that delivered the callback, and the sync
                    // starts 300 ms later.
                    refreshHandler.postDelayed(new AppUsageRefreshTask(this), 300L);
               }
          } else {
               this.helper.usageLogDb.updateColumn("serverResponse", "0", this.toDate, "appRetention");
               this.helper.usageLogDb.updateColumn("callbackTime", AppUtils.formatDateTime(new Date()), this.toDate, "appRetention");
               final Cursor cursor = this.helper.usageLogDb.getAppRetentionEntries();
               while (cursor.moveToNext()) {
                    Logger.logDebug("CommonApiCalls", "values : " + cursor.getString(0) + " " + cursor.getString(1) + " "
                            + cursor.getString(2) + " " + cursor.getInt(3) + " " + cursor.getString(4) + " " + cursor.getString(5) + " " + cursor.getString(6));
               }
               cursor.close();
          }
     }
}
