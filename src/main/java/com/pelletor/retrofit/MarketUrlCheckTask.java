/*
 * Runnable that dismisses the loading dialog when the last URL recorded by
 * UrlOverrideWebViewClient is not a store link. For store links it does nothing, because that
 * client already dismissed the dialog.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.Logger;
import com.pelletor.utils.loadingindicator.LoadingDialog;

class MarketUrlCheckTask implements Runnable {

     final ServerCallHelper helper;

     MarketUrlCheckTask(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public void run() {
          if (!this.helper.packageNameValue.contains("market://") && !this.helper.packageNameValue.contains("https://play.google.com")) {
               Logger.logDebug("CommonApiCall", "does not contain market url");
               LoadingDialog.dismiss();
          }
     }
}
