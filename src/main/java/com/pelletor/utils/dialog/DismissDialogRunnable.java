/*
 * Delayed task that MessageDialog posts to close its dialog; any exception from dismiss is printed
 * and swallowed, so the posted callback does not throw.
 */
package com.pelletor.utils.dialog;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final MessageDialog owner;
    final Dialog dialog;

    DismissDialogRunnable(MessageDialog messageDialog, Dialog dialog) {
        owner = messageDialog;
        this.dialog = dialog;
    }

    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
