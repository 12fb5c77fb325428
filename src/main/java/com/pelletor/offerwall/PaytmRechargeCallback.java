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

/**
 * Retrofit callback for the transfer request. success casts the body to WalletBalanceResponse, so
 * the request must be declared with that type.
 */
class PaytmRechargeCallback
    implements Callback
{

    final RedeemRechargeFragment owner;

    PaytmRechargeCallback(RedeemRechargeFragment redeemrechargefragment)
    {
        owner = redeemrechargefragment;
    }

    @Override
    public void failure(RetrofitError retrofiterror)
    {
        // On failure the dialog and transfer button are restored and the error is told. The
        // entered values stay so the user can send again.
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        owner.paytmRechargeButton.setClickable(true);
        owner.paytmRechargeButton.setEnabled(true);
    }

    public void onPaytmRechargeSuccess(WalletBalanceResponse walletbalanceresponse, Response response)
    {
        Logger.logWarning("Recharge Server Call==", (new StringBuilder("==")).append((new Gson()).toJson(walletbalanceresponse)).toString());
        LoadingDialog.dismiss();
        (new MessageDialog(owner.walletActivity)).showMessage(walletbalanceresponse.getOutput().getMessage());
        // The new balance caps later amount checks in the focus listeners.
        owner.walletBalance = walletbalanceresponse.getOutput().getWalletAmount();
        owner.paytmAmountInput.setText("");
        owner.paytmMobileInput.setText(PrefsManager.getInstance(owner.walletActivity).getString("mobileNumber", ""));
        // Operator and circle selections are not touched here, only the shared number and amount.
        owner.mobileNumber = "";
        owner.rechargeAmount = "";
        Calendar calendar = Calendar.getInstance();
        // 12 is Calendar.MINUTE, so the stop time is now plus two minutes. For example, 10:00:00
        // stores 10:02:00 under "timerPaytm".
        calendar.add(12, 2);
        String dateStop = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(calendar.getTime());
        Logger.logWarning("dateStop", (new StringBuilder("===")).append(dateStop).toString());
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timerPaytm", dateStop);
        // 0x1d4c0 is 120000 ms, matching the two minutes stored above, ticking once a second.
        try
        {
            (new PaytmCountdownTimer(this, 0x1d4c0L, 1000L)).start();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        owner.walletActivity.amountInRupeesView.setText(Html.fromHtml((new StringBuilder("&#x20b9;  ")).append(walletbalanceresponse.getOutput().getWalletAmount()).toString()));
        owner.walletActivity.loadWalletHistory(true);
    }

    @Override
    public void success(Object obj, Response response)
    {
        onPaytmRechargeSuccess((WalletBalanceResponse)obj, response);
    }
}
