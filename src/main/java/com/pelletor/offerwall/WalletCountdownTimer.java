/*
 * Locks the owner's rechargeNowButton while counting down and shows the time left on it. It is
 * held by the fragment directly. On finish it unlocks the button and overwrites the "timer"
 * preference with an empty string.
 */
package com.pelletor.offerwall;

import android.os.CountDownTimer;

import com.pelletor.utils.prefs.PrefsManager;

class WalletCountdownTimer extends CountDownTimer
{

    final RedeemRechargeFragment owner;

    WalletCountdownTimer(RedeemRechargeFragment owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.rechargeNowButton.setClickable(true);
        owner.rechargeNowButton.setEnabled(true);
        owner.rechargeNowButton.setText("RECHARGE NOW");
        // The preference is written after the button is restored, so the stored stop time is
        // cleared only once the countdown has fully run out.
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timer", "");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        owner.rechargeNowButton.setEnabled(false);
        owner.rechargeNowButton.setClickable(false);
        // With 120000 ms left, 120 s gives 2 minutes and 0 seconds, so the button reads "2 : 0".
        owner.rechargeNowButton.setText(((millisUntilFinished / 1000L) % 3600L) / 60L + " : " + (millisUntilFinished / 1000L) % 60L);
    }
}
