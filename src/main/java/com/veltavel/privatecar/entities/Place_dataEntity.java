package com.veltavel.privatecar.entities;

import java.io.Serializable;

/**
 * A place picked for a car order (an entry of the address service's "place_data" list, a map
 * search hit or a saved address): name shown, street address, city and coordinates. Returned to
 * the booking screen in Intents, so Serializable.
 */
public class Place_dataEntity implements Serializable {
    /**
     * Every field is a String or a double, so the whole object serializes. Any new field must be
     * Serializable too.
     */
    private String displayname;
    private String address;
    private String city;
    /**
     * Doubles start at 0, so an unset place reads as 0,0 rather than null.
     */
    private double lat;
    private double lng;

    public String getDisplayname() {
        return displayname;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
