package com.baidu.location;

/*
 * Stand-in for the location SDK's client, a device: start() reports, on the main thread, the
 * location that the system property baidu.location gives as "lat,lng[,city]" (default
 * DEFAULT_LOCATION), and again every scan span (from 1000 ms) until stop(). The district, and the
 * city when it is not given, are those of the nearest place of the map search stand-in's place
 * list. While the app holds neither location permission, as on a phone, the fix fails with
 * type 167 and no place.
 */

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String DEFAULT_LOCATION = "23.1324,113.3273,广州市";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private int scanSpan;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
            BDLocation location = granted() ? currentLocation() : new BDLocation(BDLocation.TYPE_SERVER_ERROR, 0, 0, null, null);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private boolean granted() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static BDLocation currentLocation() {
        // The point comes from this property, not from GPS or the network as in the SDK; a value
        // with fewer than two numbers makes this throw.
        String[] parts = System.getProperty("baidu.location", DEFAULT_LOCATION).split(",");
        LatLng point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        String city = parts.length > 2 ? parts[2].trim() : null;
        for (PlaceList.Place place : PlaceList.byDistance(point)) {
            // When the given city matches no listed place, the fix keeps that city and has no
            // district.
            if (city == null || city.equals(place.city)) {
                return new BDLocation(point.latitude, point.longitude, place.city, place.district);
            }
        }
        return new BDLocation(point.latitude, point.longitude, city, null);
    }
}
