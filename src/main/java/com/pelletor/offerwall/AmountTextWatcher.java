package com.pelletor.offerwall;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.pelletor.R;
import com.pelletor.utils.Logger;

/**
 * Checks the recharge amount as it is typed. Only onTextChanged does any work.
 */
class AmountTextWatcher
    implements TextWatcher
{

    final RedeemRechargeFragment owner;

    AmountTextWatcher(RedeemRechargeFragment redeemrechargefragment)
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
        // Single characters are skipped, so "5" is not flagged until a second digit arrives.
        if (charsequence.length() > 1)
        {
            i = Integer.parseInt(String.valueOf(charsequence));
            if (i >= 10 && i <= 100)
            {
                Logger.logDebug("RedeemWallet", (new StringBuilder("onText : ")).append(i % 10).toString());
                // A non-multiple such as 25 shows the warning and turns the border red. A valid
                // multiple hides the warning and gives back the border of a field being typed in.
                if (i % 10 != 0)
                {
                    owner.minimumAmountLabel.setVisibility(0);
                    owner.minimumAmountLabel.setText(owner.multipleOfTenMessage);
                    owner.amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                } else
                {
                    owner.minimumAmountLabel.setVisibility(8);
                    owner.amountContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
                }
            } else
            {
                owner.minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
            }
        }
    }
}
