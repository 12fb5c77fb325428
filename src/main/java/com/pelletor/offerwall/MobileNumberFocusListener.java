/*
 * Validates RedeemRechargeFragment's mobile number field when it loses focus and clears the error
 * styling when it regains focus. On each loss of focus it copies the entered text into the owner's
 * mobileNumber field.
 */
package com.pelletor.offerwall;

import android.view.View;

import com.pelletor.R;

class MobileNumberFocusListener implements View.OnFocusChangeListener {
    final RedeemRechargeFragment owner;

    MobileNumberFocusListener(RedeemRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.mobileNumber = owner.mobileInput.getText().toString();

            // Only the empty case also turns the hint red; the two invalid-number branches leave
            // the hint colour as it is.
            if (owner.mobileNumber.isEmpty()) {
                owner.mobileError.setVisibility(View.VISIBLE);
                owner.mobileError.setText("Please enter mobile number to Recharge");
                owner.mobileInput.setHintTextColor(owner.getResources().getColor(R.color.minimum_amount_red));
                owner.mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            } else if (owner.mobileNumber.length() == 10) {


                // Accepts exactly ten digits starting with 7, 8 or 9: "9876543210" passes, while
                // "6876543210" reaches the error branch below.
                if (owner.mobileNumber.matches("^[7-9]{1}[0-9]{9}$")) {
                    owner.mobileContainer.setBackgroundResource(R.color.whatapp_color);
                    owner.mobileInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
                } else {
                    owner.mobileError.setVisibility(View.VISIBLE);
                    owner.mobileError.setText("Please enter a valid mobile number to recharge");
                    owner.mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
                }
            } else {
                owner.mobileError.setVisibility(View.VISIBLE);
                owner.mobileError.setText("Please enter a valid mobile number to recharge");
                owner.mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            }
        } else {
            // Gaining focus hides any error, so messages only show after the user leaves the
            // field.
            owner.mobileError.setVisibility(View.GONE);
            owner.mobileInput.setHintTextColor(owner.getResources().getColor(R.color.editTextHintColor));
            owner.mobileContainer.setBackgroundResource(R.color.mobile_number_edit_Text);
        }
    }
}
