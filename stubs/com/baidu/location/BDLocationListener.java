package com.baidu.location;

/*
 * Stand-in for the location SDK's listener: receives the location fixes of a LocationClient.
 */

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
