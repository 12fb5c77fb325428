/*
 * Opens the email verification dialog when the email strip row is tapped, then sends an analytics
 * event labeled with the stored device id.
 */
package com.pelletor.adapter;

import android.view.View;

import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class EmailStripClickListener implements View.OnClickListener
{
    final OfferWallAdapter wall;

    EmailStripClickListener(OfferWallAdapter offerWallAdapter)
    {
        this.wall = offerWallAdapter;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog opens before the hit is sent; a missing deviceId gives an empty label.
        wall.showEmailDialog();
        wall.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction
                ("Email Verify Strip Clicked").setLabel("" + PrefsManager.getInstance(wall
                .activity).getString("deviceId", "")).build());
    }
}
