package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's marker options: position, icon and rotation.
 */

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    float rotate;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }
}
