/*
 * Scans the SMS inbox rows in the order the provider returns them. The body of the first message
 * whose sender contains "-APPOTP" is passed to the activity's onMessage, with each run of
 * non-digits replaced by one space.
 */
package com.pelletor;

import android.database.Cursor;
import android.net.Uri;

import com.pelletor.utils.dialog.MessageDialog;

class SmsOtpReader implements Runnable {

	final ResendOtpCallback resendCallback;

	SmsOtpReader(final ResendOtpCallback resendCallback) {
		this.resendCallback = resendCallback;
	}

	@Override
	public void run() {
		try {
			final Cursor cursor = this.resendCallback.activity
					.getContentResolver().query(
							Uri.parse("content://sms/inbox"), null, null, null,
							null);

			// An empty result shows a dialog asking the user to unlock their messages and use
			// resend.
			if (cursor.moveToFirst()) {
				do {
					final String sender = cursor.getString(cursor
							.getColumnIndex("address"));
					if (sender.contains("-APPOTP")) {
						String message = cursor.getString(cursor
								.getColumnIndex("body"));
						// Example: "Your OTP is 482913." becomes " 482913 ", so onMessage receives
						// the digits with spaces around them.
						message = message.replaceAll("[^0-9]+", " ");
						this.resendCallback.activity.onMessage(message);
						// The cursor is closed here because the early return skips the close after
						// the loop.
						cursor.close();
						return;
					}
				} while (cursor.moveToNext());
			} else {
				new MessageDialog(this.resendCallback.activity)
						.showMessage("It seems that your messages are locked. First disable it and then try using resend button.");
			}
			cursor.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
