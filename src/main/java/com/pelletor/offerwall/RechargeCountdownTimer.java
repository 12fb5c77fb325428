package com.pelletor.offerwall;

import android.os.CountDownTimer;

/**
 * Locks the recharge button for the countdown started after a successful recharge, showing the
 * minutes and seconds left.
 */
class RechargeCountdownTimer extends CountDownTimer
{

    final RechargeCallback owner;

    RechargeCountdownTimer(RechargeCallback rechargecallback, long l, long l1)
    {
        super(l, l1);
        owner = rechargecallback;
    }

    @Override
    public void onFinish()
    {
        owner.owner.rechargeNowButton.setClickable(true);
        owner.owner.rechargeNowButton.setEnabled(true);
        owner.owner.rechargeNowButton.setText("RECHARGE NOW");
    }

    @Override
    public void onTick(long l)
    {
        owner.owner.rechargeNowButton.setEnabled(false);
        owner.owner.rechargeNowButton.setClickable(false);
        // With 95000 ms left this gives 95 s, shown as "1 : 35". Seconds are not zero-padded, so
        // 65 s shows "1 : 5".
        owner.owner.rechargeNowButton.setText((new StringBuilder()).append(((l / 1000L) % 3600L) / 60L).append(" : ").append((l / 1000L) % 60L).toString());
    }
}
