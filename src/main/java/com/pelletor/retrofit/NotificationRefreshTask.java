/*
 * Runnable posted 300 ms after a notification-read report succeeds with refreshAfterDelay set; it
 * starts another GCM sync using the helper's context.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.AppUtils;

class NotificationRefreshTask implements Runnable {

     final NotificationReadCallback callback;

     NotificationRefreshTask(final NotificationReadCallback callback) {
          this.callback = callback;
     }

     @Override
     public void run() {
          AppUtils.syncGcmEntries(this.callback.helper.context);
     }
}
