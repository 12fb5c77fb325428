/*
 * Checks the transfer amount field on blur, and gives it back its editing look on focus, with the
 * same rules as the recharge amount check. It writes to paytmAmountContainer, paytmAmountError and
 * the hint color. It saves the text into the owner's rechargeAmount, the same field the recharge
 * amount listener writes, so that value holds whichever amount field lost focus last.
 */
package com.pelletor.offerwall;

import android.text.Html;
import android.view.View;

import com.pelletor.R;
import com.pelletor.utils.Logger;

class PaytmAmountFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final RedeemRechargeFragment owner;

    PaytmAmountFocusListener(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            // The text is stored before any check, so rechargeAmount keeps an entry that fails the
            // checks below.
            owner.rechargeAmount = owner.paytmAmountInput.getText().toString();
            if (owner.rechargeAmount.isEmpty())
            {
                owner.paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                owner.paytmAmountError.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                owner.paytmAmountError.setVisibility(View.VISIBLE);
                owner.paytmAmountInput.setHintTextColor(owner.getResources().getColor(R.color.minimum_amount_red));
            } else
            if (Integer.parseInt(owner.rechargeAmount) >= 10 && Integer.parseInt(owner.rechargeAmount) <= 100)
            {
                // The entry must not exceed walletBalance; with a balance of 50, an entry of 60
                // shows the balance message.
                if (Integer.parseInt(owner.rechargeAmount) <= owner.walletBalance)
                {
                    int amount = Integer.parseInt(owner.rechargeAmount);
                    Logger.logDebug("RedeemWallet", "onText : " + amount % 10);
                    // Only exact tens reach the branch that hides the error; 75 shows the
                    // multiple-of-ten message.
                    if (amount % 10 != 0)
                    {
                        owner.paytmAmountError.setText(owner.multipleOfTenMessage);
                    } else
                    {
                        owner.paytmAmountContainer.setBackgroundResource(R.color.whatapp_color);
                        owner.paytmAmountError.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                        owner.paytmAmountError.setVisibility(View.GONE);
                        owner.paytmAmountInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
                    }
                } else
                {
                    owner.paytmAmountError.setText(Html.fromHtml("*Insufficient Balance in your wallet"));
                }
            } else
            {
                owner.paytmAmountError.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                owner.paytmAmountError.setVisibility(View.VISIBLE);
                owner.paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
            }
        } else
        {
            // On focus only the border and hint reset; the error text and its visibility stay as
            // the last blur left them.
            owner.paytmAmountContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
            owner.paytmAmountInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
            return;
        }
    }
}
