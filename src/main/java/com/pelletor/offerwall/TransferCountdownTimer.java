/*
 * Locks the owner's paytmRechargeButton while counting down and shows the time left on it. It is
 * held by the fragment directly. On finish it unlocks the button and overwrites the "timerPaytm"
 * preference with an empty string.
 */
package com.pelletor.offerwall;

import android.os.CountDownTimer;

import com.pelletor.utils.prefs.PrefsManager;

class TransferCountdownTimer extends CountDownTimer
{

    final RedeemRechargeFragment owner;

    TransferCountdownTimer(RedeemRechargeFragment owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.paytmRechargeButton.setClickable(true);
        owner.paytmRechargeButton.setEnabled(true);
        owner.paytmRechargeButton.setText("TRANSFER NOW");
        // The preference is written after the button is restored, so the stored stop time is
        // cleared only once the countdown has fully run out.
        PrefsManager.getInstance(owner.walletActivity.getApplicationContext()).setString("timerPaytm", "");
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        owner.paytmRechargeButton.setEnabled(false);
        owner.paytmRechargeButton.setClickable(false);
        // With 59000 ms left, 59 s gives 0 minutes and 59 seconds, so the button reads "0 : 59".
        owner.paytmRechargeButton.setText(((millisUntilFinished / 1000L) % 3600L) / 60L + " : " + (millisUntilFinished / 1000L) % 60L);
    }
}
