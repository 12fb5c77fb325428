/*
 * Whenever the OTP dialog is dismissed, by any path, it asks the helper to unregister its SMS
 * receiver so nothing keeps listening once the dialog is gone.
 */
package com.pelletor.retrofit;

import android.content.DialogInterface;

class OtpDialogDismissListener implements DialogInterface.OnDismissListener {

    final ServerCallHelper helper;

    OtpDialogDismissListener(final ServerCallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.helper.unregisterSmsReceiver();
    }
}
