package com.pelletor.retrofit;

import android.os.CountDownTimer;
import android.view.View;

import com.pelletor.R;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;

/**
 * Drives the resend countdown on the OTP dialog. totalSeconds is used only in onFinish.
 */
class OtpCountDownTimer extends CountDownTimer {

     final ServerCallHelper activity;
     final int totalSeconds;

     OtpCountDownTimer(final ServerCallHelper activity, final long totalMillis, final long tickMillis, final int seconds) {
          super(totalMillis, tickMillis);
          this.activity = activity;
          this.totalSeconds = seconds;
     }

     @Override
     public void onTick(final long l) {
          // Resend stays disabled and greyed on every tick.
          this.activity.resendTextView.setEnabled(false);
          this.activity.resendTextView.setTextColor(this.activity.activity.getResources().getColor(R.color.otp_desc_color));
          this.activity.resendTextView.setClickable(false);
          this.activity.timerTextView.setVisibility(View.VISIBLE);
          // Shows minutes and seconds without padding: 45000 ms shows "0 : 45", 5000 ms shows "0 :
          // 5".
          this.activity.timerTextView.setText("" + l / 1000 % 3600 / 60 + " : " + l / 1000 % 60);
          // The dialog becomes cancellable when 40 seconds remain (whole seconds mod 60 equal 40).
          // A 10-second countdown never reaches this, so only onFinish does it.
          if (l / 1000 % 60 == 40) {
               this.activity.otpDialog.setCanceledOnTouchOutside(true);
               this.activity.otpDialog.setCancelable(true);
          }
     }

     @Override
     public void onFinish() {
          Logger.logDebug(ServerCallHelper.TAG, "Timer : Finish");
          this.activity.resendTextView.setTextColor(this.activity.activity.getResources().getColor(R.color.buttonVerifyColor));
          this.activity.resendTextView.setEnabled(true);
          this.activity.resendTextView.setClickable(true);
          this.activity.timerTextView.setVisibility(View.GONE);
          // Cancelling is always allowed once the countdown ends, whatever its length.
          this.activity.otpDialog.setCanceledOnTouchOutside(true);
          this.activity.otpDialog.setCancelable(true);

          // Only a 60-second run started after a number submit (pendingFlag) offers the SMS
          // permission dialog.
          if (this.totalSeconds == 60 && this.activity.pendingFlag) {
               AppUtils.showSmsPermissionDialog(this.activity.activity);
          }
     }
}
