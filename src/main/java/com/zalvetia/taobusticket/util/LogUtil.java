/*
 * Writes to Logcat only while the mutable DEBUG flag is true; logError and log use a fixed tag,
 * logWithTag uses the caller's.
 */
package com.zalvetia.taobusticket.util;

import android.util.Log;

/**
 * LogCat Util
 */
public class LogUtil {

    // Output flag
    public static boolean DEBUG = true;

    public static final void logError(String message) {
        // Concatenating with "" lets a null message log as "null".
        if (DEBUG)
            Log.e("SIMICO", "" + message);
    }

    public static final void log(String message) {
        if (DEBUG)
            Log.i("SIMICO", message);
    }

    public static final void logWithTag(String tag, String message) {
        if (DEBUG)
            Log.i(tag, message);
    }
}
