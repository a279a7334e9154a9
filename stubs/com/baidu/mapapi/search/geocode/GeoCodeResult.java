package com.baidu.mapapi.search.geocode;

/*
 * Stand-in for the map search SDK's geocoding result: the point of an address.
 */

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
