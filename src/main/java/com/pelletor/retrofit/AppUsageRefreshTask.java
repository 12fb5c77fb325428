/*
 * Runnable posted 300 ms after a successful retention upload when repeat is set; it starts another
 * retention sync using the helper's context.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.AppUtils;

class AppUsageRefreshTask implements Runnable {

     final AppUsageCallback callback;

     AppUsageRefreshTask(final AppUsageCallback callback) {
          this.callback = callback;
     }

     @Override
     public void run() {
          AppUtils.syncRetentionEntries(this.callback.helper.context);
     }
}
