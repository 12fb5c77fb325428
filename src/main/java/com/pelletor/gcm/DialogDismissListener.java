/*
 * Finishes the activity of the GcmClientManager behind the Play services error dialog as soon as
 * that dialog is dismissed, however it is closed.
 */
package com.pelletor.gcm;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PlayServicesErrorDialog errorDialogTask;

    DialogDismissListener(PlayServicesErrorDialog errorDialogTask) {
        this.errorDialogTask = errorDialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.errorDialogTask.clientManager.activity.finish();
    }
}
