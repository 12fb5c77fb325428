/*
 * Drives the OTP resend countdown shown in the helper's dialog. While it ticks, the resend view
 * stays disabled and greyed, and the timer text shows the minutes and seconds left. At the
 * 40-second mark the dialog becomes cancellable. On finish it re-enables resend and hides the
 * timer; after a 60-second run with a request pending, it also asks for SMS permission.
 */
package com.pelletor.retrofit;

import android.os.CountDownTimer;
import android.view.View;

import com.pelletor.R;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;

class OtpCountDownTimer extends CountDownTimer {

     final ServerCallHelper helper;
     /**
      * The countdown length in seconds as given by the caller. onFinish reads it to tell the
      * 60-second run apart from the 10-second ones.
      */
     final int totalSeconds;

     OtpCountDownTimer(final ServerCallHelper helper, final long totalMillis, final long tickMillis, final int seconds) {
          super(totalMillis, tickMillis);
          this.helper = helper;
          this.totalSeconds = seconds;
     }

     @Override
     public void onTick(final long millisUntilFinished) {
          this.helper.resendTextView.setEnabled(false);
          this.helper.resendTextView.setTextColor(this.helper.activity.getResources().getColor(R.color.otp_desc_color));
          this.helper.resendTextView.setClickable(false);
          this.helper.timerTextView.setVisibility(View.VISIBLE);
          // With 75000 ms left, 75 s gives 75 % 3600 / 60 = 1 and 75 % 60 = 15, so the text is "1
          // : 15". Seconds are not zero-padded, so 65 s shows "1 : 5".
          this.helper.timerTextView.setText("" + millisUntilFinished / 1000 % 3600 / 60 + " : " + millisUntilFinished / 1000 % 60);
          // The test uses seconds within the current minute, so it matches at 40 s and also at 100
          // s for longer runs. Once set, the dialog stays cancellable.
          if (millisUntilFinished / 1000 % 60 == 40) {
               this.helper.otpDialog.setCanceledOnTouchOutside(true);
               this.helper.otpDialog.setCancelable(true);
          }
     }

     @Override
     public void onFinish() {
          Logger.logDebug(ServerCallHelper.TAG, "Timer : Finish");
          this.helper.resendTextView.setTextColor(this.helper.activity.getResources().getColor(R.color.buttonVerifyColor));
          this.helper.resendTextView.setEnabled(true);
          this.helper.resendTextView.setClickable(true);
          this.helper.timerTextView.setVisibility(View.GONE);
          this.helper.otpDialog.setCanceledOnTouchOutside(true);
          this.helper.otpDialog.setCancelable(true);

          // 60 is the length ResendOtpCallback passes after a successful send. The 10-second runs
          // started after errors never show the permission dialog.
          if (this.totalSeconds == 60 && this.helper.pendingFlag) {
               AppUtils.showSmsPermissionDialog(this.helper.activity);
          }
     }
}
