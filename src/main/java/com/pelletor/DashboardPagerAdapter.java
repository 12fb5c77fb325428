package com.pelletor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelletor.model.Offer;
import com.pelletor.offerwall.OfferBannerFragment;

import java.util.List;

/**
 * The dashboard's banner carousel: one OfferBannerFragment a banner.
 */
class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    final DashBoarScreenActivity activity;
    final List<Offer> banners;

    DashboardPagerAdapter(DashBoarScreenActivity activity, FragmentManager fragmentManager, List<Offer> banners) {
        super(fragmentManager);
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        return OfferBannerFragment.newInstance(activity.bannerPager, banners.get(position), position);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }
}
