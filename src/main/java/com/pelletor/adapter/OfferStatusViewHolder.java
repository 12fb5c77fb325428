/*
 * Caches one offer-status row's views; OfferStatusAdapter.getView fills it once and reuses it
 * through the view tag.
 */
package com.pelletor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OfferStatusViewHolder {

    LinearLayout root,appStatusLayout,statusLayout;
    ImageView appIcon,appStatusIcon,exclusiveIcon;
    TextView appName,appType,appStatus,installOfferStatus;
}
