package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * A carrier change record in the server's update reply (UpdInformationEntity.carriers):
 * type is INS, DEL or UPD; alias is the carrier's short name.
 */
public class BaseCarrierEntity implements Serializable {

    private String code;
    private String namecn;
    private String nameen;
    /**
     * alias here is the short name for AirLineEntity.alias, not a city code as in
     * BaseAirportEntity.
     */
    private String alias;
    /**
     * type is INS, DEL or UPD, applied to the AirLineInfo row with the same code.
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
