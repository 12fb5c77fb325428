/*
 * Shows the wallet history list with pull-to-refresh and an optional ad. onCreateView inflates the
 * layout, scales it, binds the views, sets fonts and the adapter, then registers the fragment with
 * the WalletActivity, which later hands replies to show. A swipe checks connectivity and asks the
 * activity to reload history. show stops the spinner, switches between the empty view and the
 * list, and loads an ad when the reply's ad data has a display flag of 1.
 */
package com.pelletor.offerwall;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.WalletActivity;
import com.pelletor.adapter.WalletHistoryAdapter;
import com.pelletor.callback.EmailVerifier;
import com.pelletor.model.wallethistory.WalletHistoryResponse;
import com.pelletor.utils.AdLoader;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.NonScrollListView;
import com.pelletor.utils.dialog.MessageDialog;

import scaling.view.ScreenScaler;

public class WalletHistoryFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, EmailVerifier
{

    /**
     * Set in onCreateView from getActivity(), so the cast throws ClassCastException if the host is
     * not a WalletActivity; the other methods use it and need onCreateView to have run first.
     */
    WalletActivity activity;
    WalletHistoryAdapter adapter;
    NonScrollListView listView;
    LinearLayout emptyLayout;
    TextView nothingText;
    TextView descriptionText;
    TextView recentLabel;
    LinearLayout recentLayout;
    SwipeRefreshLayout refreshLayout;
    View rootView;

    @Override
    public void onRefresh()
    {
        // With no network the spinner is stopped here, since no reload is requested and show will
        // not run to stop it; with a network it keeps spinning until show is called.
        if (!ConnectivityChecker.getInstance(activity.getApplicationContext()).isNetworkAvailable())
        {
            new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
            refreshLayout.setRefreshing(false);
            return;
        } else
        {
            activity.loadWalletHistory(true);
            return;
        }
    }

    public void applyTypefaces()
    {
        recentLabel.setTypeface(FontCache.getMontserratLightAlt(activity));
        nothingText.setTypeface(FontCache.getMontserratSemiBoldAlt(activity));
        descriptionText.setTypeface(FontCache.getMontserratLightAlt(activity));
    }

    public void initViews()
    {
        // These lookups need rootView, so initViews must run after the inflate in onCreateView.
        listView = (NonScrollListView)rootView.findViewById(R.id.listViewWalletHistory);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.linearLayoutNothing);
        recentLayout = (LinearLayout)rootView.findViewById(R.id.linearLayoutRecent);
        nothingText = (TextView)rootView.findViewById(R.id.textViewNothing);
        descriptionText = (TextView)rootView.findViewById(R.id.textViewDescriptionN);
        recentLabel = (TextView)rootView.findViewById(R.id.textViewRecent);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshWalletHistory);
        // The fragment itself receives the swipe through onRefresh; setColorScheme takes the four
        // color resources the spinner cycles through.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public boolean isShown()
    {
        // Always reports nothing shown.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_wallet_history, container, false);
        activity = (WalletActivity)getActivity();
        new ScreenScaler(activity, (ViewGroup)rootView.findViewById(R.id.root), 1134, 720, false);
        // Order matters: initViews binds the views that applyTypefaces and setupAdapter then use,
        // and registration comes last, once the adapter that show fills exists.
        initViews();
        applyTypefaces();
        setupAdapter();
        activity.setWalletRechargeListener(this);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void setupAdapter()
    {
        adapter = new WalletHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void show(WalletHistoryResponse response, Context context)
    {
        refreshLayout.setRefreshing(false);
        // An empty history hides the recent section and shows the nothing layout; the adapter is
        // not touched then, so it keeps whatever items it had.
        if (response.getOutput().getWalletHistory().isEmpty())
        {
            recentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else
        {
            emptyLayout.setVisibility(View.GONE);
            recentLayout.setVisibility(View.VISIBLE);
            adapter.replaceItems(response.getOutput().getWalletHistory());
        }
        // The null check comes first, so a reply without ad data skips the ad; only a display flag
        // of exactly 1 loads one.
        if (response.getOutput().getAdMobData() != null && response.getOutput().getAdMobData().getDispFlag() == 1)
        {
            try
            {
                // The first entry of the ad list supplies the unit id; if the list is empty,
                // get(0) throws and the catch below only logs it, so the history display is not
                // affected.
                new AdLoader().loadAd(response.getOutput().getAdMobData().getAppId(), response.getOutput().getAdMobData().getAdData().get(0).getAdUnitId(), getActivity(), (FrameLayout)rootView.findViewById(R.id.adView));
            }
            catch (Exception exception)
            {
                Logger.logDebug("ProfileExce", "Ex : " + exception.getMessage());
            }
        }
    }
}
