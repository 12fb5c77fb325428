/*
 * Routes a banner tap to OfferBannerFragment.openSection with the offer's section id; it is used
 * for banners that have neither a package name nor an offer id.
 */
package com.pelletor.offerwall;

import android.view.View;

class BannerTypeClickListener implements View.OnClickListener{

    final OfferBannerFragment fragment;

    BannerTypeClickListener(OfferBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSection(fragment.offer.getSectionId());
    }
}
