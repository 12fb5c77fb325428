package com.pelletor.adapter;

import android.content.Intent;
import android.view.View;

import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;

/**
 * Opens the offer description for the row bound at position and passes the offer's ep as a string.
 */
class OfferWallDetailClickListener implements View.OnClickListener
{
    final OfferWallAdapter wall;
    final int position;

    OfferWallDetailClickListener(OfferWallAdapter wall, int position)
    {
        this.wall = wall;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(wall.activity, OfferApplicationDescriptionActivity.class);
        // position is the index at bind time; updateData rebuilds offers, and the rebound rows
        // then get new listeners.
        intent.putExtra("ep", wall.offers.get(position).getEp().toString());
        wall.activity.startActivity(intent);
        wall.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
