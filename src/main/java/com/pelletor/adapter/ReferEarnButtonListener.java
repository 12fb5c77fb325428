/*
 * Opens the share dialog with the referral link when the refer-to-earn content area is tapped,
 * then sends a Refer To Earn Clicked event labeled with the stored device id.
 */
package com.pelletor.adapter;

import android.view.View;

import com.pelletor.utils.ShareUtils;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class ReferEarnButtonListener implements View.OnClickListener
{
    final OfferWallAdapter wall;

    ReferEarnButtonListener(OfferWallAdapter offerWallAdapter)
    {
        this.wall = offerWallAdapter;
    }

    @Override
    public void onClick(View v)
    {
        // The link is read from wall.wallData at tap time, so it follows the latest updateData.
        ShareUtils.showShareDialog(wall.activity, wall.wallData.getOutput().getReferEarnStrip().getReferLinkReferTile());
        wall.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction
                ("Refer To Earn Clicked").setLabel("" + PrefsManager.getInstance(wall
                .activity).getString("deviceId", "")).build());
    }
}
