/*
 * Stand-in for the com.cyratra.android ad SDK's logger, over android.util.Log.
 */
package com.cyratra.android.utils;

import android.util.Log;

public class TaboolaLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
