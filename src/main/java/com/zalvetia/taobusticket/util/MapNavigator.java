/*
 * Starts driving routes in external map apps. Each method builds that app's URI from
 * caller-supplied names and coordinates, then starts an activity for it. Coordinates are appended
 * as the strings given, so callers pass already-formatted latitude and longitude. The methods are
 * independent of each other and return nothing; any exception they catch is only printed.
 */
package com.zalvetia.taobusticket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class MapNavigator {
    public static void startAmapNavigation(Context context, String appName, String startName, String desName, String strLat, String strLon, String desLat, String desLon) {
        // 构造导航参数
        StringBuffer stringBuffer = new StringBuffer("androidamap://route").append("?sourceApplication=").append(appName);

        // Start and destination coordinates and names become slat/slon, dlat/dlon, sname and
        // dname; the other fixed values are sent as written.
        stringBuffer.append("&")
                .append("slat=").append(strLat)
                .append("&slon=").append(strLon)
                .append("&dlon=").append(desLon)
                .append("&dlat=").append(desLat)
                .append("&dev=").append(0)
                .append("&t=").append(2)
                .append("&sname=").append(startName)
                .append("&dname=").append(desName)
                .append("&style=").append(0);

        try
        {
            // 调起高德地图
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            // setPackage limits resolution to that one app; if it is absent startActivity throws,
            // and the catch of any Exception keeps the caller running.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 百度导航
     * @param context
     */
    public static void startBaiduNavigation(Context context, String appName, String desName, String startLat, String startLon, String desLat, String desLon) {
        // 构造导航参数
        StringBuffer stringBuffer = new

                StringBuffer("intent://").append("map/direction?origin=");

        // Builds an intent: URI whose fragment (#Intent;scheme=...;package=...;end) names the
        // target scheme and package; origin and destination each take the form
        // latlng:lat,lon|name:..., with the origin labelled by appName.
        stringBuffer.append("latlng:")
                .append(startLat).append(",")
                .append(startLon)
                .append("|name:")
                .append(appName)
                .append("&destination=")
                .append("latlng:")
                .append(desLat).append(",")
                .append(desLon)
                .append("|name:")
                .append(desName)
                .append("&mode=driving").append("&")
                    .append("region=").append(appName)
                    .append("&src=didi|didichuxing")
                    .append("#Intent")
                    .append(";scheme=bdapp")
                    .append(";package=com.baidu.BaiduMap")
                    .append(";end");
        // Intent.getIntent parses the intent: URI into an Intent; only URISyntaxException is
        // caught, so an exception from startActivity reaches the caller.
        try
        {
            // 调起百度地图
            context.startActivity(Intent.getIntent(stringBuffer.toString()));
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * QQ导航
     * @param context
     */
    public static void startQqNavigation(Context context, String fromName, String toName, String fromLat, String fromLon, String toLat, String toLon) {
        // 构造导航参数
        StringBuffer stringBuffer = new

                StringBuffer("qqmap://").append("map/routeplan?type=drive&from=");

        // from and to carry the names, fromcoord and tocoord carry "lat,lon" pairs, and the fixed
        // policy and referer values are sent as written.
        stringBuffer
                .append(fromName)
                .append("&fromcoord=")
                .append(fromLat)
                .append(",").append(fromLon)
                .append("&to=").append(toName)
                .append("&tocoord=")
                .append(toLat).append(",")
                .append(toLon)
                .append("&policy=2")
                .append("&referer=zalvetia");
        // Parsed and started as in the previous method, with the same single caught exception.
        try
        {
            // QQ
            context.startActivity(Intent.getIntent(stringBuffer.toString()));
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 谷歌导航
     * @param context
     */
    public static void startGoogleNavigation(Context context, String desLat, String desLon) {
        // Only the destination goes into the URI, as "lat,lon"; no origin or names are passed.
        StringBuffer stringBuffer = new StringBuffer("google.navigation:q=")
                .append(desLat).append(",")
                .append(desLon)
                .append("&mode==d");

        try {
            context.startActivity(Intent.getIntent(stringBuffer.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
