package com.baidu.lbsapi;

/*
 * Stand-in for the panorama SDK's listener of the key check: 0 is accepted.
 */

public interface MKGeneralListener {

    void onGetPermissionState(int iError);
}
