/*
 * Locks the owner's paytmRechargeButton while counting down and shows the time left on it. On
 * finish it unlocks the button and restores the "TRANSFER NOW" label. It reaches the button
 * through the PaytmRechargeCallback that started it.
 */
package com.pelletor.offerwall;

import android.os.CountDownTimer;

class PaytmCountdownTimer extends CountDownTimer
{

    final PaytmRechargeCallback owner;

    PaytmCountdownTimer(PaytmRechargeCallback owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.owner.paytmRechargeButton.setClickable(true);
        owner.owner.paytmRechargeButton.setEnabled(true);
        owner.owner.paytmRechargeButton.setText("TRANSFER NOW");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        owner.owner.paytmRechargeButton.setEnabled(false);
        owner.owner.paytmRechargeButton.setClickable(false);
        // With 95000 ms left, 95 s gives (95 % 3600) / 60 = 1 and 95 % 60 = 35, so "1 : 35";
        // seconds are not zero-padded, so 65000 ms shows "1 : 5".
        owner.owner.paytmRechargeButton.setText(((millisUntilFinished / 1000L) % 3600L) / 60L + " : " + (millisUntilFinished / 1000L) % 60L);
    }
}
