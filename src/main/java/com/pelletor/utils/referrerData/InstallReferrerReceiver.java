/*
 * Handles the install referrer broadcast while installSourceSent is false. Each time, it logs an
 * analytics event with the stored device id and the raw referrer. A referrer longer than two
 * characters is turned into a referrer code and an other code, which are stored and posted to the
 * server. ReferrerCallback sets installSourceSent on a 200 response code, after which later
 * broadcasts are ignored.
 */
package com.pelletor.utils.referrerData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pelletor.AnalyticsApplication;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Until ReferrerCallback records success, every broadcast is processed again, so a failed
        // send is retried only when another referrer broadcast arrives.
        if (!PrefsManager.getInstance(context).getBoolean("installSourceSent", false)) {
            Tracker t = ((AnalyticsApplication) context.getApplicationContext()).getTracker();
            Logger.logDebug("abc broadcast","inside referrer broadcast");
            String referrer = intent.getStringExtra("referrer");
            t.send(new HitBuilders.EventBuilder().setCategory("INSTALL REFERRER")
                    .setAction("DEVICE ID : " + PrefsManager.getInstance(context).getString("deviceId", ""))
                    .setLabel("referrer " + referrer)
                    .build());
            // Referrers of two characters or fewer are only logged. One starting with "PC" is
            // split at index 8: "PC123456xyz" gives "PC123456" and "xyz"; a shorter one is all
            // code.
            if (null != referrer && referrer.length()>2) {
                if(referrer.substring(0,2).equals("PC")){
                    int split = Math.min(8, referrer.length());
                    Logger.logDebug("installReferrer", "referrer " + referrer.substring(0,split));
                    Logger.logDebug("installReferrer", "referrer " + referrer.substring(split,referrer.length()));
                    String referrerCode = referrer.substring(0,split);
                    String otherReferrerCode = referrer.substring(split,referrer.length());

                    PrefsManager.getInstance(context.getApplicationContext()).setString("referrerCode", referrerCode);
                    PrefsManager.getInstance(context.getApplicationContext()).setString("otherReferrerCode", otherReferrerCode);
                    sendReferrer(context, referrerCode, otherReferrerCode);
                }
                else {
                    Logger.logDebug("installReferrer", "referrer " + referrer);
                    PrefsManager.getInstance(context.getApplicationContext()).setString("otherReferrerCode", referrer);
                    sendReferrer(context, "", referrer);
                }
            }
            else{
                Logger.logDebug("abc referrer","not received");
            }
        }

    }

    /**
     * Makes an asynchronous API call carrying the app version code, the device's ANDROID_ID, and
     * the two codes in the order other code, then code. The stored cokkiesInfo string configures
     * the service, and the reply goes to ReferrerCallback.
     */
    public void sendReferrer(Context context, String referrerCode, String otherReferrerCode) {
        Logger.logDebug("installReferrer", "inside Send Referrer code");
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(context).getString("cokkiesInfo", "")).apiCallSendReferrerCodes(AppUtils.getVersionCode(context), androidId, otherReferrerCode, referrerCode, new ReferrerCallback(this, context));
    }

}
