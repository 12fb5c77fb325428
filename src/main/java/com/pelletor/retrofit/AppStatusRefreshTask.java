/*
 * Runnable that AppStatusCallback posts after a successful upload; it starts another app-status
 * sync using the helper's context.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.AppUtils;

class AppStatusRefreshTask implements Runnable {

     final AppStatusCallback callback;

     AppStatusRefreshTask(final AppStatusCallback callback) {
          this.callback = callback;
     }

     @Override
     public void run() {
          AppUtils.syncAppStatusEntries(this.callback.helper.context);
     }
}
