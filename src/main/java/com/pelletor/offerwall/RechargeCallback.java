/*
 * Handles the server's reply to a mobile recharge request. On failure it dismisses the loading
 * dialog, reports a network error and makes rechargeNowButton usable again. On success it shows
 * the server's message, stores the new balance in walletBalance and the activity's amount view,
 * and resets the whole form. It then saves a stop time two minutes ahead under "timer", starts a
 * RechargeCountdownTimer to lock the button for those two minutes, and reloads wallet history.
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

class RechargeCallback implements Callback<WalletBalanceResponse>
{

    final RedeemRechargeFragment owner;

    RechargeCallback(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void failure(RetrofitError error)
    {
        // On failure the loading dialog and the button are restored and the error is told. The
        // form keeps its values so the user can send again.
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        owner.rechargeNowButton.setClickable(true);
        owner.rechargeNowButton.setEnabled(true);
    }

    public void onRechargeSuccess(WalletBalanceResponse reply, Response response)
    {
        Logger.logWarning("Recharge Server Call==", "==" + new Gson().toJson(reply));
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage(reply.getOutput().getMessage());
        // The new balance becomes walletBalance, the limit the amount focus listeners check
        // entries against.
        owner.walletBalance = reply.getOutput().getWalletAmount();
        owner.amountInput.setText("");
        // The mobile field is refilled from the "mobileNumber" preference, or an empty string if
        // none is saved.
        owner.mobileInput.setText(PrefsManager.getInstance(owner.walletActivity).getString("mobileNumber", ""));
        // Labels go back to their placeholders and the codes go back to null together, so no
        // earlier operator or circle pick carries over.
        owner.operatorLabel.setText("Select Operator");
        owner.circleLabel.setText("Select Circle");
        owner.operatorCode = null;
        owner.circleCode = null;
        owner.mobileNumber = "";
        owner.rechargeAmount = "";
        // postpaid is reset along with the other form values.
        owner.postpaid = false;
        Calendar calendar = Calendar.getInstance();
        // The stop time is now plus two minutes. For example, 10:00:00
        // stores 10:02:00 under "timer".
        calendar.add(Calendar.MINUTE, 2);
        // HH is a 24-hour clock, so 14:05 is stored as 14:05:00, not 02:05:00.
        String dateStop = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        Logger.logWarning("dateStop", "===" + dateStop);
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timer", dateStop);
        // 120000 ms is the same two minutes, ticking once a second. It keeps the recharge
        // button locked.
        try
        {
            new RechargeCountdownTimer(this, 120000L, 1000L).start();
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
        // Forwards straight to onRechargeSuccess, so all success handling lives in that method.
        onRechargeSuccess(reply, response);
    }
}
