package com.pelletor.gcm;

import android.app.Activity;
import android.content.Context;

import com.pelletor.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Keeps the Activity that serves as Context for the Play services check and owns the error dialog.
 * That activity is finished when the dialog is dismissed.
 */
public class GcmClientManager {
    Activity activity;
    private String projectNumber;

    public GcmClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
    }

    /**
     * Checks whether Google Play services are available. A user-recoverable
     * error is reported in a dialog on the UI thread.
     *
     * @return true if Google Play services are available
     */
    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
                getContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Posted through runOnUiThread so the dialog is shown on the UI thread even when
                // this check runs on another thread. The method still returns false straight away.
                activity.runOnUiThread(new PlayServicesErrorDialog(this, resultCode));
            } else {
                Logger.logTrace("GCMClientManager", "This device is not supported.");
            }
            return false;
        }
    }

    private Context getContext() {
        return activity;
    }
}
