package com.baidu.lbsapi.model;

/*
 * Stand-in for the panorama SDK's panorama data of a point: the stand-in has no street panorama.
 */

public class BaiduPanoData {

    /**
     * Always false here; the SDK answers for each point.
     */
    public boolean hasStreetPano() {
        return false;
    }

    public String getPid() {
        return null;
    }
}
