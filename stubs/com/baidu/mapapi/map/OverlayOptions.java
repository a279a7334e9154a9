package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's overlay options: what is added to a map.
 */

public abstract class OverlayOptions {
}
