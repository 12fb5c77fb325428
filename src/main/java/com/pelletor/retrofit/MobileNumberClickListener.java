/*
 * Click handler that validates the typed mobile number before requesting an OTP. It checks
 * connectivity first, then requires exactly ten characters matching a number that starts with 7, 8
 * or 9. Any failed check shows a message dialog and sends nothing.
 */
package com.pelletor.retrofit;

import android.view.View;

import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.dialog.MessageDialog;

class MobileNumberClickListener implements View.OnClickListener {

    final ServerCallHelper helper;

    MobileNumberClickListener(final ServerCallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(final View v) {
        final ConnectivityChecker connChecker = ConnectivityChecker.getInstance(this.helper.activity.getApplicationContext());
        if (connChecker.isNetworkAvailable()) {
            final String mobileNo = this.helper.mobileNumberField.getText().toString();
            // The regex also enforces ten digits. For example, "9876543210" passes, "6123456789"
            // fails the first-digit class, and "98765" fails here on length; both invalid cases
            // show the same text.
            if (mobileNo.length() == 10) {
                final String regexStr = "^[7-9]{1}[0-9]{9}$";
                if (mobileNo.matches(regexStr)) {
                    // pendingFlag is later read by OtpCountDownTimer.onFinish to decide on the SMS
                    // permission dialog. The resend view is disabled before the request;
                    // ResendOtpCallback re-enables it on network failure, and the countdown
                    // re-enables it when it finishes.
                    this.helper.pendingFlag = true;
                    this.helper.resendTextView.setEnabled(false);
                    this.helper.resendTextView.setClickable(false);
                    this.helper.resendOtp(true, this.helper.resendTextView, mobileNo);
                } else {
                    final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
                    msgDialog.showMessage("Mobile Number Invalid.");
                }
            } else {
                final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
                msgDialog.showMessage("Mobile Number Invalid.");
            }
        } else {
            final MessageDialog msgDialog = new MessageDialog(this.helper.activity);
            msgDialog.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        }
    }
}
