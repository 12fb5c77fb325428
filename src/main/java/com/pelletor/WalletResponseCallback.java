package com.pelletor;

import android.text.Html;
import android.view.View;

import com.pelletor.model.wallethistory.WalletHistoryResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The wallet reply: the balance, then both tabs (redeem and history) are filled from it. 496/499 sign the user
 * out, 219 asks for an update.
 */
class WalletResponseCallback implements Callback<WalletHistoryResponse> {

	final WalletActivity activity;

	WalletResponseCallback(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(WalletHistoryResponse response, Response raw) {
		activity.progressBar.setVisibility(View.GONE);
		if (response.getResponseCode() == 200) {
			activity.lastResponse = response;
			activity.amountInRupeesView.setVisibility(View.VISIBLE);
			activity.amountInRupeesView.setText(Html.fromHtml("&#x20b9;  " + response.getOutput().getWalletAmount()));
			if (activity.walletListener != null) {
				activity.walletListener.show(response, activity);
			}
			if (activity.walletRechargeListener != null) {
				activity.walletRechargeListener.show(response, activity);
			}
		} else if (response.getResponseCode() == 496 || response.getResponseCode() == 499) {
			new MessageDialog(activity).showMessage(response.getResponseMessage());
			SplashScreenActivity.restartSignedOut(activity);
		} else if (response.getResponseCode() == 219) {
			new UpdateDialog(0).showMessage(activity, response.getResponseMessage());
		} else {
			new MessageDialog(activity).showMessage(response.getResponseMessage());
		}
	}

	@Override
	public void failure(RetrofitError error) {
		activity.progressBar.setVisibility(View.GONE);
		Logger.logWarning("Wallet", "history: " + error);
		new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}
}
