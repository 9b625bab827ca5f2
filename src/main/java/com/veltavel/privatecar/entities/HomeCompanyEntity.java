package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request saving the user's home or company address: Flag "home" or "company", the city and the
 * place. Keys as in the saved-address history (CityHistoryResult).
 */
public class HomeCompanyEntity extends BaseParamEntity {
    /**
     * Field names start with a capital like the keys they stand for; keep them in step with
     * CityHistoryResult.
     */
    private String Flag;
    private String CityName;
    /**
     * Latitude and longitude are text here, unlike the doubles in Place_dataEntity.
     */
    private String Lat;
    private String Lng;
    private String Address;
    private String CityAddress;

    public String getFlag() {
        return Flag;
    }

    public String getCityName() {
        return CityName;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getAddress() {
        return Address;
    }

    public String getCityAddress() {
        return CityAddress;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCityAddress(String cityAddress) {
        CityAddress = cityAddress;
    }
}
