package com.pelletor.offerwall;

import android.os.CountDownTimer;

/**
 * Locks the transfer button for the countdown started after a successful transfer, showing the
 * minutes and seconds left.
 */
class PaytmCountdownTimer extends CountDownTimer
{

    final PaytmRechargeCallback owner;

    PaytmCountdownTimer(PaytmRechargeCallback paytmrechargecallback, long l, long l1)
    {
        super(l, l1);
        owner = paytmrechargecallback;
    }

    @Override
    public void onFinish()
    {
        owner.owner.paytmRechargeButton.setClickable(true);
        owner.owner.paytmRechargeButton.setEnabled(true);
        owner.owner.paytmRechargeButton.setText("TRANSFER NOW");
    }

    @Override
    public void onTick(long l)
    {
        owner.owner.paytmRechargeButton.setEnabled(false);
        owner.owner.paytmRechargeButton.setClickable(false);
        // With 65000 ms left this gives 65 s, shown as "1 : 5" because seconds are not
        // zero-padded.
        owner.owner.paytmRechargeButton.setText((new StringBuilder()).append(((l / 1000L) % 3600L) / 60L).append(" : ").append((l / 1000L) % 60L).toString());
    }
}
