/*
 * Button handler that closes its dialog and then opens the system notification-listener settings
 * screen, started from the adapter's activity.
 */
package com.pelletor.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class DismissSettingsListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;

    final OfferWallAdapter adapter;
    DismissSettingsListener(OfferWallAdapter adapter,final AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        // This system action opens the settings page where apps are given access to notifications.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        adapter.activity.startActivity(intent);
    }
}
