/*
 * Extends CityEntity with its own copies of city code, name, latitude and longitude plus an
 * sqcityid, all strings. The four-argument constructor passes the values to the super constructor
 * and also stores them here; the setters afterwards change only this class's fields.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.CityEntity;

import java.io.Serializable;

/**
 * Describe:私车城市选择；
 */
public class PcarCitySelectResult extends CityEntity implements Serializable {

    private String citycode;//城市编码
    private String cityname;//城市名称
    private String lat;
    private String lng;
    private String sqcityid;

    public PcarCitySelectResult(){
        super();
    }

    /**
     * sqcityid is not taken here and stays null until setSqcityid is called.
     */
    public PcarCitySelectResult(String citycode,String cityname,String lat,String lng){
        super(citycode,cityname,lat,lng);
        this.citycode = citycode;
        this.cityname = cityname;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSqcityid() {
        return sqcityid;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSqcityid(String sqcityid) {
        this.sqcityid = sqcityid;
    }

    @Override
    public String toString() {
        // Lists the four constructor fields but leaves out sqcityid, so two objects that differ
        // only in it print the same.
        return "PcarCitySelectResult{" +
                "citycode='" + citycode + '\'' +
                ", lng='" + lng + '\'' +
                ", cityname='" + cityname + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
