package com.pelletor.retrofit;

import com.pelletor.utils.Logger;
import com.pelletor.utils.loadingindicator.LoadingDialog;

class MarketUrlCheckTask implements Runnable {

     final ServerCallHelper activity;

     MarketUrlCheckTask(final ServerCallHelper activity) {
          this.activity = activity;
     }

     @Override
     public void run() {
          // packageNameValue is the last URL seen by UrlOverrideWebViewClient. Store links already
          // closed the loader there, so only other URLs close it here.
          if (!this.activity.packageNameValue.contains("market://") && !this.activity.packageNameValue.contains("https://play.google.com")) {
               Logger.logDebug("CommonApiCall", "does not contain market url");
               LoadingDialog.dismiss();
          }
     }
}
