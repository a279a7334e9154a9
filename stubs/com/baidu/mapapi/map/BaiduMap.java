package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's map: keeps the state set on it (map status, overlays, info window,
 * location data) and shows it on its MapView. A change of the map status calls the status change
 * listener.
 */

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaiduMap {

    /**
     * 地图状态变化的回调
     */
    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12).build();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        show();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.apply(mapStatus);
        if (status.target.latitude == mapStatus.target.latitude && status.target.longitude == mapStatus.target.longitude
                && status.zoom == mapStatus.zoom) {
            return;
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = status;
        show();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        show();
        return overlay;
    }

    /** Removes the overlays and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        show();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        show();
    }

    /**
     * Nothing is drawn: the state goes to the MapView as lines of text, and overlays other than
     * markers are left out, unlike the SDK, which renders them on the map.
     */
    private void show() {
        StringBuilder text = new StringBuilder();
        text.append("中心 ").append(mapStatus.target).append(String.format(Locale.US, "  缩放 %.0f", mapStatus.zoom));
        for (Overlay overlay : overlays) {
            if (overlay.options instanceof MarkerOptions) {
                text.append("\n标记 ").append(((MarkerOptions) overlay.options).position);
            }
        }
        if (infoWindow != null) {
            text.append("\n信息窗 ").append(infoWindow.position);
        }
        if (myLocationEnabled && myLocationData != null) {
            text.append("\n我的位置 ").append(new LatLng(myLocationData.latitude, myLocationData.longitude));
        }
        mapView.showText(text.toString());
    }
}
