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
 * Retrofit callback for the mobile recharge request. success casts the body to
 * WalletBalanceResponse, so the request must be declared with that response type.
 */
class RechargeCallback implements Callback
{

    final RedeemRechargeFragment owner;

    RechargeCallback(RedeemRechargeFragment redeemrechargefragment)
    {
        owner = redeemrechargefragment;
    }

    @Override
    public void failure(RetrofitError retrofiterror)
    {
        // On failure the loading dialog and the button are restored and the error is told. The
        // form keeps its values so the user can send again.
        LoadingDialog.dismiss();
        new MessageDialog(owner.walletActivity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        owner.rechargeNowButton.setClickable(true);
        owner.rechargeNowButton.setEnabled(true);
    }

    public void onRechargeSuccess(WalletBalanceResponse walletbalanceresponse, Response response)
    {
        Logger.logWarning("Recharge Server Call==", (new StringBuilder("==")).append((new Gson()).toJson(walletbalanceresponse)).toString());
        LoadingDialog.dismiss();
        (new MessageDialog(owner.walletActivity)).showMessage(walletbalanceresponse.getOutput().getMessage());
        // The new balance becomes the ceiling that the amount focus listeners check against.
        owner.walletBalance = walletbalanceresponse.getOutput().getWalletAmount();
        owner.amountInput.setText("");
        owner.mobileInput.setText(PrefsManager.getInstance(owner.walletActivity).getString("mobileNumber", ""));
        owner.operatorLabel.setText("Select Operator");
        owner.circleLabel.setText("Select Circle");
        // Codes are cleared along with their labels, so a fresh operator and circle must be
        // picked.
        owner.operatorCode = null;
        owner.circleCode = null;
        owner.mobileNumber = "";
        owner.rechargeAmount = "";
        owner.postpaid = false;
        Calendar calendar = Calendar.getInstance();
        // 12 is Calendar.MINUTE, so the stop time is now plus two minutes. For example, 10:00:00
        // stores 10:02:00 under "timer".
        calendar.add(12, 2);
        String dateStop = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(calendar.getTime());
        Logger.logWarning("dateStop", (new StringBuilder("===")).append(dateStop).toString());
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timer", dateStop);
        // 0x1d4c0 is 120000 ms, the same two minutes, ticking once a second. It keeps the recharge
        // button locked.
        try
        {
            (new RechargeCountdownTimer(this, 0x1d4c0L, 1000L)).start();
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
        onRechargeSuccess((WalletBalanceResponse)obj, response);
    }
}
