package com.baidu.location;

/*
 * Stand-in for the location SDK's location fix: a point with its city and district, or a failed
 * fix (no place) with the SDK's code of the failure.
 */

public class BDLocation {

    /** The SDK's code of a fix from the network. */
    static final int TYPE_NET_WORK_LOCATION = 161;
    /** The SDK's code of a fix that failed on the server's side, as without the location permission. */
    static final int TYPE_SERVER_ERROR = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String city, String district) {
        this(TYPE_NET_WORK_LOCATION, latitude, longitude, city, district);
    }

    BDLocation(int locType, double latitude, double longitude, String city, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        // Fixed at 30 in this stub, whereas the SDK gives each fix its own accuracy.
        return 30;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    /** The SDK's city code: the stand-in has none. */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }
}
