/*
 * Handles the server's reply to a wallet transfer request. On failure it dismisses the loading
 * dialog, reports a network error and makes paytmRechargeButton usable again. On success it shows
 * the server's message and takes the new balance into walletBalance and the activity's amount
 * view. It then resets the transfer form, stores a stop time two minutes ahead under "timerPaytm",
 * starts a PaytmCountdownTimer that locks the button for those two minutes, and reloads wallet
 * history.
 */
package com.pelletor.offerwall;

import android.text.Html;

import com.pelletor.model.wallet.WalletBalanceResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PaytmRechargeCallback
    implements Callback<WalletBalanceResponse>
{

    final RedeemRechargeFragment owner;

    PaytmRechargeCallback(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void failure(RetrofitError error)
    {
        // On failure the dialog and transfer button are restored and the error is told. The
        // entered values stay so the user can send again.
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        owner.paytmRechargeButton.setClickable(true);
        owner.paytmRechargeButton.setEnabled(true);
    }

    public void onPaytmRechargeSuccess(WalletBalanceResponse reply, Response response)
    {
        Logger.logWarning("Recharge Server Call==", "==" + new Gson().toJson(reply));
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage(reply.getOutput().getMessage());
        // The balance from the reply becomes walletBalance, which the amount focus listeners
        // compare entries against.
        owner.walletBalance = reply.getOutput().getWalletAmount();
        owner.paytmAmountInput.setText("");
        // The mobile field is refilled from the "mobileNumber" preference, or an empty string if
        // none is saved, while the owner's mobileNumber is cleared.
        owner.paytmMobileInput.setText(PrefsManager.getInstance(owner.walletActivity).getString("mobileNumber", ""));
        owner.mobileNumber = "";
        owner.rechargeAmount = "";
        Calendar calendar = Calendar.getInstance();
        // The stop time is now plus two minutes. For example, 10:00:00
        // stores 10:02:00 under "timerPaytm".
        calendar.add(Calendar.MINUTE, 2);
        // HH is a 24-hour clock, so 14:05 is stored as 14:05:00, not 02:05:00.
        String dateStop = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        Logger.logWarning("dateStop", "===" + dateStop);
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timerPaytm", dateStop);
        // 120000 ms matches the two minutes stored above, ticking once a second.
        try
        {
            new PaytmCountdownTimer(this, 120000L, 1000L).start();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        owner.walletActivity.amountInRupeesView.setText(Html.fromHtml("&#x20b9;  " + reply.getOutput().getWalletAmount()));
        owner.walletActivity.loadWalletHistory(true);
    }

    @Override
    public void success(WalletBalanceResponse reply, Response response)
    {
        // Forwards straight to onPaytmRechargeSuccess, so all success handling lives in that
        // method.
        onPaytmRechargeSuccess(reply, response);
    }
}
