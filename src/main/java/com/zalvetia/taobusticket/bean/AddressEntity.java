/*
 * Holds one map result in plain fields that callers fill with setters and read back. Nothing is
 * checked or derived, so each getter returns what was last set, or null (false for select) before
 * that.
 */
package com.zalvetia.taobusticket.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * One place found on the map for a chartered trip: its name, address, city and point, and
 * whether it is the row the user picked.
 */
public class AddressEntity {
    private String name;
    private String address;
    private String city;
    /**
     * The point is stored by reference, so the caller that set it and this entity share the same
     * instance.
     */
    private LatLng location;
    /**
     * A new entity starts unselected because a boolean field defaults to false. Selecting one row
     * does not clear select on any other entity, so the caller must do that.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
