package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's overlay: what BaiduMap.addOverlay added.
 */

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
