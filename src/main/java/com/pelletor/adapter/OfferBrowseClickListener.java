/*
 * Handles taps on a status row's BROWSE/PURCHASE button. It passes the offer to
 * OfferStatusAdapter.handleOfferClick, then sends an analytics event labelled with the stored
 * deviceId (empty if unset) and the offer name.
 */
package com.pelletor.adapter;

import android.view.View;

import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class OfferBrowseClickListener implements View.OnClickListener {

   final int position;
   final OfferStatusAdapter adapter;

    OfferBrowseClickListener(OfferStatusAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {

      adapter.handleOfferClick(adapter.offers.get(position));

      adapter.tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Offer status").setAction("Browse Clicked")
            .setLabel(PrefsManager.getInstance(adapter.activity).getString("deviceId", "") + " OfferName : " + adapter.offers.get(position).getOfferName()).build());
   }
}
