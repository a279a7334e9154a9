package com.baidu.mapapi;

/*
 * Stand-in for the map SDK's initializer: the map stand-ins need no set-up.
 */

import android.content.Context;

public class SDKInitializer {

    /**
     * Empty here, unlike the map SDK, which sets itself up in this call.
     */
    public static void initialize(Context context) {
    }
}
