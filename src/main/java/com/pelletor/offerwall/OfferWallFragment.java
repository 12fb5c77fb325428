/*
 * Shows the offer wall in a pull-to-refresh list, with a progress bar that stays until the first
 * response arrives. It registers as the dashboard activity's first response callback. Pulling to
 * refresh asks that activity to reload the offer wall, and onResponse passes the whole ApiResponse
 * to the adapter.
 */
package com.pelletor.offerwall;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.R;
import com.pelletor.adapter.OfferWallAdapter;
import com.pelletor.callback.ResponseCallback;
import com.pelletor.model.ApiResponse;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.dialog.MessageDialog;
import scaling.view.ScreenScaler;

public class OfferWallFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback {

    private View rootView;
    ListView offerList;
    OfferWallAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offer_wall, container, false);

        new ScreenScaler(getActivity(), (ViewGroup) rootView.findViewById(R.id.root), 1134, 720, false);
        bindViews();
        ((DashBoarScreenActivity) getActivity()).setFirstCallback(this);
        return rootView;
    }

    private void bindViews() {
        offerList = (ListView) rootView.findViewById(R.id.listViewOfferWall);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarOfferWall);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        adapter = new OfferWallAdapter(getActivity());
        offerList.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // When offline, no reload is requested, so the spinner must be stopped here or it would
        // keep spinning.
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
        // Hidden on every response, and nothing in this fragment shows it again, so it is visible
        // only before the first load.
        progressBar.setVisibility(View.GONE);
        adapter.updateData(response);
    }
}
