package com.umeng.socialize.utils;

/*
 * Stand-in for the share SDK's log: the platform log.
 */

public class Log {

    public static void d(String tag, String msg) {
        // This always logs; the SDK's Log prints only when its debug flag is on.
        android.util.Log.d(tag, msg);
    }
}
