package com.baidu.mapapi.search.geocode;

/*
 * Stand-in for the map search SDK's reverse geocoding request: the point.
 */

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
