/*
 * Stand-in for the Facebook SDK's AppEventsLogger: counts app activations and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static int activations;

    public static void activateApp(Context context) {
        activations++;
    }
}
