/*
 * Checks the mobile number field on blur and restyles it on focus. On blur the text is saved to
 * the owner's mobileNumber and sorted into four outcomes: empty, not ten characters, ten
 * characters that fail the pattern, or valid. Each outcome sets paytmMobileError, the hint color
 * or paytmMobileContainer. Regaining focus hides the error and restores the editing look.
 */
package com.pelletor.offerwall;

import android.view.View;

import com.pelletor.R;

class MobileFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final RedeemRechargeFragment owner;

    MobileFocusListener(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            owner.mobileNumber = owner.paytmMobileInput.getText().toString();
            if (owner.mobileNumber.isEmpty())
            {
                owner.paytmMobileError.setVisibility(View.VISIBLE);
                owner.paytmMobileError.setText("Please enter mobile number to Recharge");
                owner.paytmMobileInput.setHintTextColor(owner.getResources().getColor(R.color.minimum_amount_red));
                owner.paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            } else
            if (owner.mobileNumber.length() == 10)
            {
                // The pattern needs a first digit of 7, 8 or 9 followed by nine digits, so
                // "9876543210" passes, while "6876543210" or "98765a3210" gets the invalid
                // message.
                if (owner.mobileNumber.matches("^[7-9]{1}[0-9]{9}$"))
                {
                    // A valid number changes only the border and hint; the error view is not
                    // touched here.
                    owner.paytmMobileContainer.setBackgroundResource(R.color.whatapp_color);
                    owner.paytmMobileInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
                } else
                {
                    owner.paytmMobileError.setVisibility(View.VISIBLE);
                    owner.paytmMobileError.setText("Please enter a valid mobile number to recharge");
                    owner.paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
                }
            } else
            {
                owner.paytmMobileError.setVisibility(View.VISIBLE);
                owner.paytmMobileError.setText("Please enter a valid mobile number to recharge");
                owner.paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            }
        } else
        {
            // Focus hides the error at once, so a message from the last blur disappears as soon as
            // the user returns to the field.
            owner.paytmMobileError.setVisibility(View.GONE);
            owner.paytmMobileInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
            owner.paytmMobileContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
            return;
        }
    }
}
