/*
 * Opens OfferApplicationDescriptionActivity for a tapped status row and passes the offer's ep as a
 * string extra named "ep".
 */
package com.pelletor.adapter;

import android.content.Intent;
import android.view.View;

import com.pelletor.OfferApplicationDescriptionActivity;
import com.pelletor.R;

class OfferDetailClickListener implements View.OnClickListener {

   final int position;
   final OfferStatusAdapter adapter;

   OfferDetailClickListener(OfferStatusAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {

      Intent i = new Intent(adapter.activity, OfferApplicationDescriptionActivity.class);
      i.putExtra("ep", adapter.offers.get(position).getEp().toString());
      adapter.activity.startActivity(i);
      // overridePendingTransition comes right after startActivity so that the slide animation
      // applies to this launch.
      adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

   }
}
