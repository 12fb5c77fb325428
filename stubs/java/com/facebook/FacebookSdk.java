/*
 * Stand-in for the Facebook SDK's initialise call: the served SDK's parts are declared without their AAR type
 * and it reports to Facebook's servers, which can't be had here. It only records that it was initialised.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
