/*
 * Checks the recharge amount field when focus leaves it, and gives the field back its editing look
 * when focus returns. On blur it copies the typed text into the owner's rechargeAmount, then sorts
 * it into empty, outside 10 to 100, above walletBalance, or in range and either a multiple of ten
 * or not. Each outcome writes to the owner's amountContainer, minimumAmountLabel or hint color.
 * AmountTextWatcher writes the same views while the user types.
 */
package com.pelletor.offerwall;

import android.text.Html;
import android.view.View;

import com.pelletor.R;
import com.pelletor.utils.Logger;

class AmountFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final RedeemRechargeFragment owner;

    AmountFocusListener(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            // The text is saved on the owner before any check, so rechargeAmount holds the raw
            // entry even when it fails the checks below.
            owner.rechargeAmount = owner.amountInput.getText().toString();
            if (owner.rechargeAmount.isEmpty())
            {
                owner.amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                owner.minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                owner.minimumAmountLabel.setVisibility(View.VISIBLE);
                owner.amountInput.setHintTextColor(owner.getResources().getColor(R.color.minimum_amount_red));
            } else
            if (Integer.parseInt(owner.rechargeAmount) >= 10 && Integer.parseInt(owner.rechargeAmount) <= 100)
            {
                // A value in range is next held against walletBalance; with a balance of 30, an
                // entry of 40 gets the balance message instead.
                if (Integer.parseInt(owner.rechargeAmount) <= owner.walletBalance)
                {
                    int amount = Integer.parseInt(owner.rechargeAmount);
                    Logger.logDebug("RedeemWallet", "onText : " + amount % 10);
                    // Only 10, 20 and so on up to 100 reach the branch that hides the label; 45
                    // gets the multiple-of-ten message.
                    if (amount % 10 != 0)
                    {
                        owner.minimumAmountLabel.setText(owner.multipleOfTenMessage);
                    } else
                    {
                        owner.amountContainer.setBackgroundResource(R.color.whatapp_color);
                        owner.minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                        owner.minimumAmountLabel.setVisibility(View.GONE);
                        owner.amountInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
                    }
                } else
                {
                    owner.minimumAmountLabel.setText(Html.fromHtml("*Insufficient Balance in your wallet"));
                }
            } else
            {
                owner.minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                owner.minimumAmountLabel.setVisibility(View.VISIBLE);
                owner.amountContainer.setBackgroundResource(R.color.minimum_amount_red);
            }
        } else
        {
            // Regaining focus resets the border and hint to the editing look, whatever an earlier
            // blur set, while the label text and visibility stay as they were.
            owner.amountContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
            owner.amountInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
            return;
        }
    }
}
