package com.pelletor.offerwall;

import android.os.CountDownTimer;

import com.pelletor.utils.prefs.PrefsManager;

/**
 * Locks the transfer button while a countdown runs, showing the minutes and seconds left, e.g.
 * 95000 ms as "1 : 35".
 */
class TransferCountdownTimer extends CountDownTimer
{

    final RedeemRechargeFragment owner;

    TransferCountdownTimer(RedeemRechargeFragment redeemrechargefragment, long l, long l1)
    {
        super(l, l1);
        owner = redeemrechargefragment;
    }

    @Override
    public void onFinish()
    {
        owner.paytmRechargeButton.setClickable(true);
        owner.paytmRechargeButton.setEnabled(true);
        owner.paytmRechargeButton.setText("TRANSFER NOW");
        // Blanking "timerPaytm" marks the lock as over. PaytmCountdownTimer leaves its stored stop
        // time in place.
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timerPaytm", "");
    }

    @Override
    public void onTick(long l)
    {
        owner.paytmRechargeButton.setEnabled(false);
        owner.paytmRechargeButton.setClickable(false);
        owner.paytmRechargeButton.setText((new StringBuilder()).append(((l / 1000L) % 3600L) / 60L).append(" : ").append((l / 1000L) % 60L).toString());
    }
}
