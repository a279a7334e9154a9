package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's factory of map status changes.
 */

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target);
    }
}
