/*
 * Opens the offer description screen for the fragment's offer, passing the offer id in the "ep"
 * extra, then logs an analytics event labelled with the stored device id.
 */
package com.pelletor.offerwall;

import android.content.Intent;
import android.view.View;

import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class BannerDetailClickListener implements View.OnClickListener {

    final OfferBannerFragment fragment;

    BannerDetailClickListener(OfferBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), OfferApplicationDescriptionActivity.class);
        intent.putExtra("ep", fragment.offer.getOfferId());
        fragment.startActivity(intent);
        // Must follow startActivity directly so the slide animation applies to that transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        fragment.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Offer_Wall_Banner")
                .setAction("Open Offer Detail Page")
                .setLabel("" + PrefsManager.getInstance(fragment.getContext()).getString("deviceId", ""))
                .build());
    }
}
