package com.baidu.mapapi.search.geocode;

/*
 * Stand-in for the map search SDK's listener of geocoding results.
 */

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
