package com.baidu.lbsapi.panoramaview;

/*
 * Stand-in for the panorama SDK's lookup of panorama data: no point has a street panorama.
 */

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

public class PanoramaRequest {

    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores both coordinates and queries nothing, unlike the SDK's network lookup.
     */
    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        return new BaiduPanoData();
    }
}
