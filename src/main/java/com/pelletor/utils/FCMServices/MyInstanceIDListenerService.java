package com.pelletor.utils.FCMServices;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Stores the refreshed InstanceID token and registers it with the server for verified users.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.logDebug("MyInstanceIDListenerService", "Refreshed token: " + refreshedToken);

        // The token is stored even for unverified users, so it is kept for later. The check below
        // re-reads it, so an empty token is never sent to the server.
        PrefsManager.getInstance(this).setString("deviceToken", refreshedToken);
        if (PrefsManager.getInstance(this).getString("verifiedUser", "0").equalsIgnoreCase("1") && !PrefsManager.getInstance(this).getString("deviceToken", "").equalsIgnoreCase("")) {
            ServerCallHelper serverCallHelper = new ServerCallHelper(this);
            serverCallHelper.registerDeviceToken(PrefsManager.getInstance(this).getString("deviceToken", ""), "");

        }

    }
}
