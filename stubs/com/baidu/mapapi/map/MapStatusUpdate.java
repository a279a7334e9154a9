package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's map status change: a new status, or a new centre at the same zoom.
 */

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus apply(MapStatus current) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        return new MapStatus(target, current.zoom);
    }
}
