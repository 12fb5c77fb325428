/*
 * Runnable posted two seconds after verification succeeds. Unless the activity is finishing, it
 * closes the verified dialog and tells the helper's listener that verification is complete.
 */
package com.pelletor.retrofit;

class SplashDismissTask implements Runnable {

     final SplashVerificationCallback callback;

     SplashDismissTask(final SplashVerificationCallback callback) {
          this.callback = callback;
     }

     @Override
     public void run() {
          if (!this.callback.helper.activity.isFinishing()) {
               this.callback.helper.verifiedDialog.dismiss();
               this.callback.helper.listener.onComplete();
          }
     }
}
