/*
 * Keeps the wallet tab header in step with the pager. On each page selection it hides the soft
 * keyboard if a view has focus. It then highlights the redeem tab for page 0, or the wallet
 * history tab for any other page, and sends the matching screen name to the analytics tracker.
 * Scroll callbacks are ignored.
 */
package com.pelletor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.HitBuilders;

class WalletPageChangeListener implements ViewPager.OnPageChangeListener {

	final WalletActivity activity;

	WalletPageChangeListener(final WalletActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Any exception while hiding the keyboard is printed, and the tab update below still runs.
		try {
			if (this.activity.getCurrentFocus() != null) {
				final InputMethodManager inputManager = (InputMethodManager) this.activity
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.activity
						.getCurrentFocus().getWindowToken(), 0);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Every position other than 0, such as 1 or higher, is treated as the history tab.
		if (position == 0) {
			this.activity.redeemLine.setVisibility(View.VISIBLE);
			this.activity.walletHistoryLine.setVisibility(View.GONE);
			this.activity.redeemLabel.setTextColor(this.activity.getResources()
					.getColor(R.color.white_color));
			this.activity.walletHistoryLabel.setTextColor(this.activity
					.getResources().getColor(
							R.color.item_disable_color));
			// The name is set before the screen-view hit is sent, so the hit carries it.
			this.activity.tracker.setScreenName("Redeem Wallet");
			this.activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());

		} else {
			this.activity.redeemLine.setVisibility(View.GONE);
			this.activity.walletHistoryLine.setVisibility(View.VISIBLE);
			this.activity.redeemLabel.setTextColor(this.activity.getResources()
					.getColor(R.color.item_disable_color));
			this.activity.walletHistoryLabel.setTextColor(this.activity
					.getResources().getColor(R.color.white_color));
			this.activity.tracker.setScreenName("Wallet History");
			this.activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());


		}

	}

}
