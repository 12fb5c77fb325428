/*
 * Shows a dialog listing the apps that accept a plain-text send and starts the chosen one with the
 * text; the two static fields carry the text and the dialog from showShareDialog to shareToApp, so
 * showShareDialog must run first.
 */
package com.pelletor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelletor.adapter.ShareAppAdapter;

import java.util.List;

/**
 * The share dialog: the apps that take a text share, listed by ShareAppAdapter; the app tapped gets the text.
 */
public class ShareUtils {

    private static String shareText;
    private static AlertDialog dialog;

    public static void showShareDialog(Activity activity, String text) {
        shareText = text;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(share, 0);
        // The dialog's own item listener is null, so a row tap does nothing here unless the
        // adapter handles it; a second call overwrites both static fields.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Share via")
                .setAdapter(new ShareAppAdapter(activity, apps), null)
                .show();
    }

    public static void shareToApp(Context context, ResolveInfo info, String label) {
        Logger.logDebug("ShareUtils", "sharing to " + label);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The NEW_TASK flag lets a non-activity Context start the activity; the dialog is
        // dismissed only after the start.
        context.startActivity(share);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
