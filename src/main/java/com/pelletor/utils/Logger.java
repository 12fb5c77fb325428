/*
 * Thin static wrappers that pass tag and message to android.util.Log at debug, warning and verbose
 * level.
 */
package com.pelletor.utils;

import android.util.Log;

/**
 * The app's log calls, over android.util.Log.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logTrace(String tag, String message) {
        Log.v(tag, message);
    }
}
