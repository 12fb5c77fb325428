/*
 * Posted on the main looper by OfferTypeAdapter 100 ms after it binds a task whose retBlurr is 2.
 * It sizes the overlay to the row's laid-out height and fills it with the task value, an unlock
 * hint and a lock icon.
 */
package com.pelletor.adapter;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelletor.R;
import com.pelletor.utils.Logger;

class LockedBlurRunnable implements Runnable {

    final OfferTypeViewHolder holder;
    final OfferTypeAdapter adapter;
    final int position;

    LockedBlurRunnable(OfferTypeAdapter adapter,OfferTypeViewHolder holder,int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {

                        int mainLayoutHeight = this.holder.root.getHeight();
                        Logger.logDebug("OfferStatusAdapter", "blurr : "+adapter.offers.get(position).getRetBlurr());
                        Logger.logDebug("OfferStatusAdapter","height of main layout : "+mainLayoutHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                mainLayoutHeight);

                        this.holder.overlayLayout.setLayoutParams(layoutParams);

                        this.holder.amountInLock.setText(Html.fromHtml("&#x20b9; "+adapter.offers.get(position).getTaskValue()));
                        // The amount has to be made visible here because CompletedBlurRunnable
                        // hides this same view, and holders are reused across rows.
                        this.holder.amountInLock.setVisibility(View.VISIBLE);
                        this.holder.textMessage.setText("Complete the above task to unlock this task");
                        this.holder.checkIcon.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.lock));


    }
}
