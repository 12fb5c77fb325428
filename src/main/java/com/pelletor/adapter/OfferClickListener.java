/*
 * Handles a tap on the offer wall row at a fixed position. With no network it only shows an error
 * message. Offers whose type is CPL, compared case-insensitively, show a loading dialog, send the
 * offer's ep value to the server and log a "Fill Form Clicked" analytics event. Any other type
 * leads to saveOfferDetails, or to the adapter's notification dialog when notification access is
 * off on API 18 and up, and then logs "Install Or Register Clicked".
 */
package com.pelletor.adapter;

import android.os.Build;
import android.view.View;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class OfferClickListener implements View.OnClickListener {

   final OfferWallAdapter adapter;
  final  int position;

    OfferClickListener(OfferWallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if (!ConnectivityChecker.getInstance(adapter.activity).isNetworkAvailable()) {
            new MessageDialog(adapter.activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        } else {
            // getOfferType must not return null here, since equalsIgnoreCase is called on its
            // result.
            if (adapter.offers.get(position).getOfferType().equalsIgnoreCase("CPL")) {
                LoadingDialog.show(adapter.activity, "Loading...");
                new ServerCallHelper(adapter.activity).sendInstallOffer(adapter.offers.get(position).getEp().toString(), false);
                // The label joins the stored deviceId, empty when unset, with the offer name, e.g.
                // "abc OfferName : Quiz".
                adapter.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction("Fill Form Clicked").setLabel(PrefsManager.getInstance(adapter.activity).getString("deviceId", "") + " OfferName : " + adapter.offers.get(position).getOfferName()).build());

            } else {
                // JELLY_BEAN_MR2 is API 18, the level that added notification listeners; below it
                // the check is skipped and details are saved at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //check for notification listener
                    Logger.logDebug("OfferWallAdapter", "Check : " + AppUtils.isNotificationListenerEnabled(adapter.activity));
                    if (!AppUtils.isNotificationListenerEnabled(adapter.activity)) {
                        // Nothing is saved on this path; only the position is handed to
                        // showNotificationDialog.
                        adapter.showNotificationDialog(position);
                    } else {
                        adapter.saveOfferDetails(adapter.offers.get(position));
                    }
                } else {
                    adapter.saveOfferDetails(adapter.offers.get(position));
                }
                adapter.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction("Install Or Register Clicked").setLabel(PrefsManager.getInstance(adapter.activity).getString("deviceId", "") + " OfferName : " + adapter.offers.get(position).getOfferName()).build());
            }
        }

    }
}
