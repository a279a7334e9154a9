package com.baidu.mapapi.search.geocode;

/*
 * Stand-in for the map search SDK's geocoder, a map service answering from the place list in
 * com/baidu/mapapi/search/places.txt: reverse geocoding gives the nearest place's city and up to
 * ten places of that city, nearest first. Results reach the listener on the main thread.
 */

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {

    private static final int MAX_PLACES = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so that a result still on its way reaches nobody.
     */
    public void destroy() {
        listener = null;
    }

    /**
     * Only reverse geocoding exists in this stub. It has no geocode request, so onGetGeoCodeResult
     * is never called. The SDK's GeoCoder also turns an address into a point.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.poiList = new ArrayList<PoiInfo>();
        for (PlaceList.Place place : PlaceList.byDistance(option.location)) {
            if (result.poiList.isEmpty()) {
                result.addressDetail.city = place.city;
            }
            if (place.city.equals(result.addressDetail.city) && result.poiList.size() < MAX_PLACES) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.city + place.district;
                info.city = place.city;
                info.location = place.location;
                result.poiList.add(info);
            }
        }
        if (result.poiList.isEmpty()) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
