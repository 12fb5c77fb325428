/*
 * Posted on the main looper by OfferTypeAdapter 100 ms after it binds a completed task. It sizes
 * the row's overlay to the root's laid-out height and turns the overlay into a "Completed" badge
 * with a check icon. The holder and position captured at bind time decide which row it edits and
 * which item it reads.
 */
package com.pelletor.adapter;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelletor.R;
import com.pelletor.utils.Logger;

class CompletedBlurRunnable implements Runnable {

    final OfferTypeViewHolder holder;
    final OfferTypeAdapter adapter;
    final int position;

    CompletedBlurRunnable(OfferTypeAdapter adapter,OfferTypeViewHolder holder,int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {

                        // The height is read when the runnable runs, not at bind time, because a
                        // row that has not been laid out reports 0, which would give the overlay
                        // zero height.
                        int mainLayoutHeight = holder.root.getHeight();
                        Logger.logDebug("OfferStatusAdapter", "blurr : "+adapter.offers.get(position).getRetBlurr());
                        Logger.logDebug("OfferStatusAdapter","height of main layout : "+mainLayoutHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                mainLayoutHeight);

                        holder.overlayLayout.setLayoutParams(layoutParams);

                        // The amount text is still filled in but then hidden, so a completed row
                        // shows only the message and the check icon.
                        holder.amountInLock.setText(Html.fromHtml("&#x20b9; "+adapter.offers.get(position).getTaskValue()));
        holder.textMessage.setText("Completed");
        holder.amountInLock.setVisibility(View.GONE);
        // The check icon is set to 150 by 150 by editing its current layout params object.
        holder.checkIcon.getLayoutParams().height=150;
        holder.checkIcon.getLayoutParams().width=150;
                        holder.checkIcon.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.check));


    }
}
