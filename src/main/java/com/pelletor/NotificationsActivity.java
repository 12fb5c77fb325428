/*
 * Shows the notifications screen: a menu button, a notification list and an empty-state layout. A
 * pull-to-refresh schedules a NotificationRefreshTask that is given this activity, and that task
 * is what attaches the adapter. Back returns to the dashboard, and each resume logs a screen view.
 */
package com.pelletor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.adapter.NotificationAdapter;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.NonScrollListView;
import com.google.android.gms.analytics.HitBuilders;

import scaling.view.ScreenScaler;

public class NotificationsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	RelativeLayout menuLayout;
	TextView titleText;
	NonScrollListView notificationList;
	NotificationAdapter adapter;
	SwipeRefreshLayout swipeRefresh;
	TextView noNotificationText,noNotificationDescription;
	LinearLayout noNotificationLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		// The menu item to highlight is passed through AppUtils.retryCount, set to 4 here and read
		// straight back by selectMenuItem.
		AppUtils.retryCount = 4;
		selectMenuItem(AppUtils.retryCount);
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134,720, false);
		initViews();
		setTypefaces();
	}

	public void initViews() {
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		menuLayout=(RelativeLayout)findViewById(R.id.relativeLayoutMenuNotification);
		titleText=(TextView)findViewById(R.id.textViewNotification);
		notificationList=(NonScrollListView)findViewById(R.id.listViewNotification);
		swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshNotification);
		noNotificationText=(TextView)findViewById(R.id.textViewNoNotification);
		noNotificationDescription=(TextView)findViewById(R.id.textViewDescriptionNoNotifi);
		noNotificationLayout=(LinearLayout)findViewById(R.id.linearLayoutNoNotification);
		menuLayout.setOnClickListener(this);
		swipeRefresh.setOnRefreshListener(this);
		// Sets the four colors the refresh spinner cycles through.
		swipeRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,android.R.color.holo_red_light);
	}

	public void setTypefaces(){
		titleText.setTypeface(FontCache.getMontserratLightAlt(this));
		noNotificationText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		noNotificationDescription.setTypeface(FontCache.getMontserratLightAlt(this));
	}

	/**
	 * Builds a new NotificationAdapter on each call and attaches it, replacing any earlier one.
	 */
	public void setupAdapter(){
		adapter=new NotificationAdapter(this);
		notificationList.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.relativeLayoutMenuNotification:
			toggleMenu();
			break;
		}

	}

	@Override
	public void onRefresh() {
		// After 2000 ms the refresh hides the empty layout, sets up the list and stops the spinner.
		new Handler().postDelayed(new NotificationRefreshTask(this), 2000);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(NotificationsActivity.this,DashBoarScreenActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Notification"); //Screen Name For GoogleAnaltics
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

}
