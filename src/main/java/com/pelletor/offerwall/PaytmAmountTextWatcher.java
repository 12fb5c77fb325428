package com.pelletor.offerwall;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.pelletor.R;
import com.pelletor.utils.Logger;

/**
 * Checks the transfer amount as it is typed. Only onTextChanged does any work.
 */
class PaytmAmountTextWatcher
    implements TextWatcher
{

    final RedeemRechargeFragment owner;

    PaytmAmountTextWatcher(RedeemRechargeFragment redeemrechargefragment)
    {
        owner = redeemrechargefragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Single characters are skipped, so "7" is not flagged until a second digit arrives.
        if (charsequence.length() > 1)
        {
            i = Integer.parseInt(String.valueOf(charsequence));
            if (i >= 10 && i <= 100)
            {
                Logger.logDebug("RedeemWallet", (new StringBuilder("onText : ")).append(i % 10).toString());
                // A non-multiple such as 35 shows the warning and turns the border red. A valid
                // multiple hides the warning and gives back the border of a field being typed in.
                if (i % 10 != 0)
                {
                    owner.paytmAmountError.setVisibility(0);
                    owner.paytmAmountError.setText(owner.multipleOfTenMessage);
                    owner.paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                } else
                {
                    owner.paytmAmountError.setVisibility(8);
                    owner.paytmAmountContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
                }
            } else
            {
                owner.paytmAmountError.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
            }
        }
    }
}
