package com.pelletor.retrofit;

import android.content.DialogInterface;

class OtpDialogDismissListener implements DialogInterface.OnDismissListener {

    final ServerCallHelper activity;

    OtpDialogDismissListener(final ServerCallHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // Runs on every dismissal, whether by code, Back or an outside touch.
        this.activity.unregisterSmsReceiver();
    }
}
