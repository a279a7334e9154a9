package com.baidu.lbsapi;

/*
 * Stand-in for the panorama SDK's manager: init succeeds and reports the key accepted (0).
 */

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    /**
     * Reports 0 at once with no key check, unlike the SDK.
     */
    public boolean init(MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(0);
        }
        return true;
    }
}
