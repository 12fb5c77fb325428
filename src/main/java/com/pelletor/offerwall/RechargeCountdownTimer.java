/*
 * Locks the owner's rechargeNowButton while counting down and shows the time left on it. On finish
 * it unlocks the button and restores the "RECHARGE NOW" label. It reaches the button through the
 * RechargeCallback that started it.
 */
package com.pelletor.offerwall;

import android.os.CountDownTimer;

class RechargeCountdownTimer extends CountDownTimer
{

    final RechargeCallback owner;

    RechargeCountdownTimer(RechargeCallback owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.owner.rechargeNowButton.setClickable(true);
        owner.owner.rechargeNowButton.setEnabled(true);
        owner.owner.rechargeNowButton.setText("RECHARGE NOW");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        owner.owner.rechargeNowButton.setEnabled(false);
        owner.owner.rechargeNowButton.setClickable(false);
        // With 61000 ms left, 61 s gives 61 / 60 = 1 and 61 % 60 = 1, so the button reads "1 : 1";
        // seconds are not zero-padded.
        owner.owner.rechargeNowButton.setText(((millisUntilFinished / 1000L) % 3600L) / 60L + " : " + (millisUntilFinished / 1000L) % 60L);
    }
}
