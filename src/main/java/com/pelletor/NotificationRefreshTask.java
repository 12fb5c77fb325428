/*
 * Runnable that ends a pull-to-refresh: it hides the empty-notifications layout, rebuilds the list
 * adapter, then stops the refresh spinner.
 */
package com.pelletor;

import android.view.View;

/**
 * Used to refresh data
 **/
class NotificationRefreshTask implements Runnable {

	final NotificationsActivity activity;

	NotificationRefreshTask(NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.noNotificationLayout.setVisibility(View.GONE);
		activity.setupAdapter();
		activity.swipeRefresh.setRefreshing(false);
	}
}
