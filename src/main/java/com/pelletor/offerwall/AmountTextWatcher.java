/*
 * Checks the recharge amount as the user types, before focus leaves the field. It acts only once
 * two or more characters are present, parses them as an integer, and updates the owner's
 * minimumAmountLabel and amountContainer. AmountFocusListener writes the same views on blur.
 */
package com.pelletor.offerwall;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;

import com.pelletor.R;
import com.pelletor.utils.Logger;

class AmountTextWatcher
    implements TextWatcher
{

    final RedeemRechargeFragment owner;

    AmountTextWatcher(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // A single character is skipped, so typing "5" changes nothing until a second digit
        // arrives, as in "50".
        if (s.length() > 1)
        {
            int amount = Integer.parseInt(String.valueOf(s));
            if (amount >= 10 && amount <= 100)
            {
                Logger.logDebug("RedeemWallet", "onText : " + amount % 10);
                // A non-multiple such as 25 shows the warning and turns the border red. A valid
                // multiple hides the warning and gives back the border of a field being typed in.
                if (amount % 10 != 0)
                {
                    owner.minimumAmountLabel.setVisibility(View.VISIBLE);
                    owner.minimumAmountLabel.setText(owner.multipleOfTenMessage);
                    owner.amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                } else
                {
                    owner.minimumAmountLabel.setVisibility(View.GONE);
                    owner.amountContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
                }
            } else
            {
                // A value outside 10 to 100, such as 120, only changes the label text; its
                // visibility and the border keep what they had.
                owner.minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
            }
        }
    }
}
