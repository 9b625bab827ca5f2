package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * An airport change record in the server's update reply (UpdInformationEntity.airports):
 * type is INS, DEL or UPD; alias carries the code of the airport's city.
 */
public class BaseAirportEntity implements Serializable {

    private String code;
    private String namecn;
    private String nameen;
    /**
     * alias here is a city code for AirPortEntity.citycode, not a short name as in
     * BaseCarrierEntity.
     */
    private String alias;
    /**
     * type decides how the record is applied, matched by code: INS adds, DEL removes, UPD changes.
     */
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
