/*
 * Plain field holder for one offer wall row's views: a left block with an icon, title, subtitle
 * and description text, a right block with reward, status and arrow, and a badge layout.
 */
package com.pelletor.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OfferViewHolder {
    LinearLayout rootLayout;
    RelativeLayout contentLayout;
    FrameLayout leftContainer;

    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView descriptionText;

    FrameLayout rightContainer;
    TextView rewardText;
    TextView statusText;
    ImageView arrowImage;

    RelativeLayout badgeLayout;


}
