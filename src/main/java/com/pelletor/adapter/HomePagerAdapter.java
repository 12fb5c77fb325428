/*
 * Supplies the two home pages to a ViewPager: position 0 builds an OfferWallFragment and position
 * 1 an OfferStatusFragment. FragmentPagerAdapter calls getItem only when it has no fragment for
 * that position yet.
 */
package com.pelletor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.pelletor.offerwall.OfferStatusFragment;
import com.pelletor.offerwall.OfferWallFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must equal the number of cases in getItem(int). Any position outside 0..1 gets a null fragment.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call creates a fresh instance, and the base adapter keeps it for later visits to
        // that page.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OfferWallFragment();
                break;
            case 1:
                fragment = new OfferStatusFragment();
                break;

            default:
                break;

        }
        return fragment;
    }
}
