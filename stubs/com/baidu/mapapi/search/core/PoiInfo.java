package com.baidu.mapapi.search.core;

/*
 * Stand-in for the map search SDK's place.
 */

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
