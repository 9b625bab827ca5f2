package com.veltavel.flight.entities;

import com.veltavel.commen.entities.EntityBase;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An airport in the local reference database, loaded from AirPortInfo.xml and kept in step with
 * the server's airport updates; the airport code is the primary key, CityCode links it to its city.
 */
@Table(name = "AirPortInfo")
public class AirPortEntity extends EntityBase implements Serializable {

    /**
     * Code is the id column, so each airport code appears at most once in AirPortInfo.
     */
    @Column(isId = true, name = "Code")
    private String code;

    @Column(name = "Name")
    private String name;

    @Column(name = "NameEn")
    private String nameen;

    /**
     * When updates are applied, this takes BaseAirportEntity.alias, which carries the city code.
     */
    @Column(name = "CityCode")
    private String citycode;

    public AirPortEntity() {
    }

    /**
     * All four parameters are Strings, so swapped arguments still compile. The order is code,
     * name, nameen, citycode.
     */
    public AirPortEntity(String code, String name, String nameen, String citycode) {
        this.code = code;
        this.name = name;
        this.nameen = nameen;
        this.citycode = citycode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    @Override
    public String toString() {
        return "AirPortEntity [code=" + code + ", name=" + name + ", nameen=" + nameen
                + ", citycode=" + citycode + "]";
    }
}
