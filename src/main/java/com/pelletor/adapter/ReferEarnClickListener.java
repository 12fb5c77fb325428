/*
 * Row-level twin of ReferEarnButtonListener: a tap on the refer-to-earn row opens the share dialog
 * with the referral link and sends the same analytics event.
 */
package com.pelletor.adapter;

import android.view.View;

import com.pelletor.utils.ShareUtils;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class ReferEarnClickListener implements View.OnClickListener
{
    final OfferWallAdapter wall;

    ReferEarnClickListener(OfferWallAdapter offerWallAdapter)
    {
        this.wall = offerWallAdapter;
    }

    @Override
    public void onClick(View v)
    {
        ShareUtils.showShareDialog(wall.activity, wall.wallData.getOutput().getReferEarnStrip().getReferLinkReferTile());
        // Both listeners send identical hits, so row taps and button taps aren't told apart.
        wall.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction
                ("Refer To Earn Clicked").setLabel("" + PrefsManager.getInstance(wall
                .activity).getString("deviceId", "")).build());
    }
}
