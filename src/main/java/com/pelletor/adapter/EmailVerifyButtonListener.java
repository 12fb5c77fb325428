/*
 * Handles taps on the email strip's content area the same way the row listener does: it opens the
 * dialog, then sends the same event.
 */
package com.pelletor.adapter;

import android.view.View;

import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;

class EmailVerifyButtonListener implements View.OnClickListener
{
    final OfferWallAdapter wall;

    EmailVerifyButtonListener(OfferWallAdapter offerWallAdapter)
    {
        this.wall = offerWallAdapter;
    }

    @Override
    public void onClick(View v)
    {
        wall.showEmailDialog();
        // The action text matches the row listener's, so taps on the row and on the content area
        // count as one event in analytics.
        wall.tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Wall").setAction
                ("Email Verify Strip Clicked").setLabel("" + PrefsManager.getInstance(wall
                .activity).getString("deviceId", "")).build());
    }
}
