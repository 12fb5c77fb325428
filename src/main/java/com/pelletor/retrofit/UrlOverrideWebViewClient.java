/*
 * Keeps navigation inside the WebView except for store links. Every URL is saved in
 * helper.packageNameValue, which MarketUrlCheckTask later reads. Store URLs dismiss the loading
 * dialog and open in an external viewer, and any other URL loads back into the same WebView.
 */
package com.pelletor.retrofit;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;

class UrlOverrideWebViewClient extends WebViewClient {

     final ServerCallHelper helper;

     UrlOverrideWebViewClient(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public boolean shouldOverrideUrlLoading(final WebView view, String url) {
          // Saved before the check, so packageNameValue always holds the most recent URL,
          // whichever branch runs.
          this.helper.packageNameValue = url;
          Logger.logDebug("shouldOverLoad", "url : " + url);
          // Store links are opened outside the WebView
          if (url.contains("market://") || url.contains("https://play.google.com")) {
               LoadingDialog.dismiss();
               try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    this.helper.activity.startActivity(intent);
               } catch (Exception e) {
                    final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
                    msgDialog.showMessage("Something went wrong please try after some time.");
               }
          } else {
               view.loadUrl(url);
          }
          // Returning true tells the WebView the app handled the URL, so in the non-store branch
          // the explicit loadUrl is what performs the navigation.
          return true;
     }
}
