// Stand-in for the Tencent location SDK's TencentLocation: a fix as plain getters and setters,
// plus the error codes a listener receives.
package com.tencent.map.geolocation;

import java.util.ArrayList;
import java.util.List;

public class TencentLocation {

    /** The fix is valid. */
    public static final int ERROR_OK = 0;
    /** The location service's answer could not be read (distinct from 1, a network error). */
    public static final int ERROR_BAD_JSON = 2;

    private double latitude;
    private double longitude;
    private float accuracy;
    private String provider;
    private String name;
    private String address;
    private String city;
    private List<TencentPoi> poiList = new ArrayList<TencentPoi>();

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

    /** Accuracy radius in metres. */
    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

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

    /** Nearby points of interest, nearest first; never null. */
    public List<TencentPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<TencentPoi> poiList) {
        this.poiList = poiList != null ? poiList : new ArrayList<TencentPoi>();
    }
}
