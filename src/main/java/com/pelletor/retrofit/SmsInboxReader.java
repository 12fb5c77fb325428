/*
 * Reads the OTP from the inbox 20 seconds after a successful send, on the thread of the handler
 * that posted it. It queries the inbox content provider and walks the rows in the provider's
 * order. The digits of the first matching message go to helper.onMessage, and an empty result
 * shows a message dialog.
 */
package com.pelletor.retrofit;

import android.database.Cursor;
import android.net.Uri;

import com.pelletor.utils.dialog.MessageDialog;

/**
 * Reads the SMS inbox and passes the first message whose sender contains "-PELLETOR" to onMessage.
 */
class SmsInboxReader implements Runnable {

     final ResendOtpCallback resendTask;

     SmsInboxReader(final ResendOtpCallback resendTask) {
          this.resendTask = resendTask;
     }

     @Override
     public void run() {
          try {
               final Uri uriSMSURI = Uri.parse("content://sms/inbox");
               final Cursor cur = this.resendTask.helper.activity.getContentResolver().query(uriSMSURI, null, null, null, null);
               // moveToFirst returns false when the query produced no rows; that case is what
               // shows the dialog below.
               if (cur.moveToFirst()) {
                    do {
                         final String sender = cur.getString(cur.getColumnIndex("address"));
                         if (sender.contains("-PELLETOR")) {
                              // Keep only the digits of the message body
                              String body = cur.getString(cur.getColumnIndex("body"));
                              // Every run of non-digits collapses to one space. For example, "Your
                              // OTP is 482913." becomes " 482913 ", so onMessage receives digit
                              // groups separated by spaces.
                              body = body.replaceAll("[^0-9]+", " ");
                              this.resendTask.helper.onMessage(body);
                              // Only the first matching row is used; later messages from the same
                              // sender are ignored.
                              break;
                         }
                    } while (cur.moveToNext());
               } else {
                    final MessageDialog msgDialog = new MessageDialog(this.resendTask.helper.activity);
                    msgDialog.showMessage("It seems that your messages are locked. First disable it and then try using resend button.");
               }
               cur.close();
          } catch (Exception e) {
               e.printStackTrace();
          }
     }
}
