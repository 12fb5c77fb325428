/*
 * Shows the status of the user's offers in a pull-to-refresh list, with an empty-state panel when
 * there are none and an optional ad below. On creation it registers itself as the dashboard
 * activity's second response callback. A pull asks that activity to reload the offer wall. Each
 * ApiResponse delivered to onResponse refills the adapter, toggles the empty panel and may load an
 * ad.
 */
package com.pelletor.offerwall;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.R;
import com.pelletor.adapter.OfferStatusAdapter;
import com.pelletor.callback.ResponseCallback;
import com.pelletor.model.ApiResponse;
import com.pelletor.utils.AdLoader;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.NonScrollListView;
import com.pelletor.utils.dialog.MessageDialog;
import scaling.view.ScreenScaler;

public class OfferStatusFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback {

    private static final String TAG = OfferStatusFragment.class.getSimpleName();
    private View rootView;
    NonScrollListView offerList;
    OfferStatusAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LinearLayout emptyLayout;
    TextView headline, description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offer_status, container, false);

        new ScreenScaler(getActivity(), (ViewGroup) rootView.findViewById(R.id.root), 1134, 720, false);
        bindViews();
        // Must run after bindViews, which assigns the headline and description views it styles.
        applyTypefaces();
        ((DashBoarScreenActivity) getActivity()).setSecondCallback(this);
        return rootView;
    }

    private void bindViews() {
        offerList = (NonScrollListView) rootView.findViewById(R.id.listViewOfferStatus);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutNoActivated);
        headline = (TextView) rootView.findViewById(R.id.textViewNoActivatedHead);
        description = (TextView) rootView.findViewById(R.id.textViewNoACtivatedDescriptionN);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout_offer_status);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter = new OfferStatusAdapter(getActivity());
        offerList.setAdapter(adapter);
    }

    public void applyTypefaces() {
        headline.setTypeface(FontCache.getMontserratSemiBoldAlt(getActivity()));
        description.setTypeface(FontCache.getMontserratLightAlt(getActivity()));
    }

    @Override
    public void onRefresh() {
        // When offline, no reload is requested, so the spinner is stopped here. When online, the
        // spinner keeps running until onResponse clears it.
        if (!ConnectivityChecker.getInstance(getActivity()).isNetworkAvailable()) {
            new MessageDialog(getActivity()).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
            refreshLayout.setRefreshing(false);
        } else {
            ((DashBoarScreenActivity) getActivity()).loadOfferWall(true);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        refreshLayout.setRefreshing(false);



        // Both branches hand the list to the adapter, so an empty list also clears old rows; only
        // the empty panel's visibility differs.
        if (response.getOutput().getOfferStatus().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.setOffers(response.getOutput().getOfferStatus());
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter.setOffers(response.getOutput().getOfferStatus());
        }
        // Ads load only when ad data is present with a display flag of exactly 1. The second entry
        // of the ad list is used. Any exception, including one from a list shorter than two
        // entries, is logged, and the status list stays as already shown.
        if (response.getOutput().getAdMobData() != null && response.getOutput().getAdMobData().getDispFlag() == 1) {
            try {
                Logger.logDebug(TAG,"ads flag : "+response.getOutput().getAdMobData().getAdData().get(1).getAdUnitId());
                new AdLoader().loadAd(response.getOutput().getAdMobData().getAppId(), response.getOutput().getAdMobData().getAdData().get(1).getAdUnitId(), getActivity(), (FrameLayout) rootView.findViewById(R.id.adView));
            } catch (Exception e) {
                Logger.logDebug("offerwallAds", "Ads exception : " + e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
