/*
 * Runnable posted to the UI thread by GcmClientManager that shows Google Play services' error
 * dialog for a failed availability check. The back key and outside touches cannot cancel it, and
 * dismissing it finishes the manager's activity through DialogDismissListener.
 */
package com.pelletor.gcm;

import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;

class PlayServicesErrorDialog implements Runnable {
    final GcmClientManager clientManager;
    final int errorCode;

    PlayServicesErrorDialog(GcmClientManager clientManager, int errorCode) {
        this.clientManager = clientManager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(this.errorCode, this.clientManager.activity, 9000);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(this));
        } catch (Exception e) {
            // A null dialog throws at setCancelable and ends here, so no dialog appears and the
            // activity stays open.
            e.printStackTrace();
        }
    }
}
