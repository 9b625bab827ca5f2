/*
 * A serializable carrier of one location fix and its address parts. Every field starts empty (null
 * strings, 0.0 coordinates) and is filled only through setters, so readers must allow for parts a
 * source left unset. The location listener in SBHApplication fills the status, coordinates,
 * province, city and route, and leaves countryName, county and errorMessage null.
 */
package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * One location result: the coordinates with the address parts that a geocoder resolved, and a
 * status code ("OK" on success) with its message.
 */
public class GeocodeEntity implements Serializable {
    private String erroCode;
    private String errorMessage;
    private double latitude;
    private double longitude;
    private String countryName;
    private String province;
    private String city;
    private String county;
    /**
     * When filled from the location client, this holds the full address string, not only a street.
     */
    private String route;

    public String getErroCode() {
        return erroCode;
    }

    public void setErroCode(String erroCode) {
        this.erroCode = erroCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public String toString() {
        // For logging, this prints only the status, city and coordinates; a null field prints as
        // "null".
        return "GeocodeEntity{erroCode=" + erroCode + ", city=" + city + ", latitude=" + latitude
                + ", longitude=" + longitude + "}";
    }
}
