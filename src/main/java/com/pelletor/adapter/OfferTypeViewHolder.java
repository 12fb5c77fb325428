/*
 * Caches one task row's views for OfferTypeAdapter, including the overlay, lock amount, message
 * and check icon that the delayed blur runnables edit after binding.
 */
package com.pelletor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OfferTypeViewHolder {

    RelativeLayout root,overlayLayout;
    ImageView statusIcon;
    TextView heading,amount,description,amountInLock;
    LinearLayout dayStatusLayout;

    ImageView checkIcon;
    TextView textMessage;
}
