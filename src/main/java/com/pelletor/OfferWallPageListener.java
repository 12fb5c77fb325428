package com.pelletor;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the Offer Wall / Offer Status tab highlight in step with the selected page.
 */
class OfferWallPageListener implements ViewPager.OnPageChangeListener {

    final DashBoarScreenActivity activity;

    OfferWallPageListener(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedPage = position;
        activity.offerWallView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.offerStatusView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        activity.offerWallText.setTextColor(activity.getResources().getColor(
                position == 0 ? R.color.mobile_number_edit_Text : R.color.item_disable_color));
        activity.offerStatusText.setTextColor(activity.getResources().getColor(
                position == 0 ? R.color.item_disable_color : R.color.mobile_number_edit_Text));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
