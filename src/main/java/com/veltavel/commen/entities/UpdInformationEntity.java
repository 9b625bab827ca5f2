/*
 * Holds a version string, a message, a download address, an iscompel flag, a markid, and lists of
 * cities, carriers and airports. Nothing is derived here: each getter returns its field unchanged,
 * so every value is null until it is set.
 */
package com.veltavel.commen.entities;

import com.veltavel.flight.entities.BaseAirportEntity;
import com.veltavel.flight.entities.BaseCarrierEntity;

import java.util.List;

/**
 * 更新信息返回字段
 */
public class UpdInformationEntity {

    /**
     * The version is a string, so comparing versions needs parsing. Plain string order puts "10"
     * before "9".
     */
    private String version;
    private String message;
    private String downloadadd;
    /**
     * Kept as text; any comparison against a flag value is left to the caller.
     */
    private String iscompel;
    private String markid;
    /**
     * The lists are stored and returned by reference, not copied, so changing a returned list
     * alters this object.
     */
    private List<BaseCityEntity> citys;
    private List<BaseCarrierEntity> carriers;
    private List<BaseAirportEntity> airports;

    public List<BaseAirportEntity> getAirports() {
        return airports;
    }

    public List<BaseCarrierEntity> getCarriers() {
        return carriers;
    }

    public List<BaseCityEntity> getCitys() {
        return citys;
    }

    public String getDownloadadd() {
        return downloadadd;
    }

    public String getIscompel() {
        return iscompel;
    }

    public String getMarkid() {
        return markid;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public void setAirports(List<BaseAirportEntity> airports) {
        this.airports = airports;
    }

    public void setCarriers(List<BaseCarrierEntity> carriers) {
        this.carriers = carriers;
    }

    public void setCitys(List<BaseCityEntity> citys) {
        this.citys = citys;
    }

    public void setDownloadadd(String downloadadd) {
        this.downloadadd = downloadadd;
    }

    public void setIscompel(String iscompel) {
        this.iscompel = iscompel;
    }

    public void setMarkid(String markid) {
        this.markid = markid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the three lists in full through each element's toString, so the output grows with
        // the number of cities, carriers and airports.
        return "UpdInformationEntity{" +
                "version='" + version + '\'' +
                ", message='" + message + '\'' +
                ", downloadadd='" + downloadadd + '\'' +
                ", iscompel='" + iscompel + '\'' +
                ", markid='" + markid + '\'' +
                ", citys=" + citys +
                ", carriers=" + carriers +
                ", airports=" + airports +
                '}';
    }
}
