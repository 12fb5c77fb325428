package com.pelletor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shown when the server answers 219: this version must be updated. The message comes from the server, and
 * Update opens the app's page in the store.
 */
public class UpdateDialog {

    private final int theme;

    public UpdateDialog(int theme) {
        this.theme = theme;
    }

    public void showMessage(final Activity activity, String message) {
        new AlertDialog.Builder(activity, theme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        activity.finish();
                    }
                })
                .show();
    }
}
