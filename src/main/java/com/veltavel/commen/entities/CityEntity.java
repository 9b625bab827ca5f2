/*
 * City record stored by the xUtils database in table CityInfo. Code is the id column, and name,
 * pinyin and abbreviation are further columns. Instances implement Serializable and can be
 * serialized whole.
 */
package com.veltavel.commen.entities;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CityInfo")
public class CityEntity extends EntityBase implements Serializable {


    @Column(isId = true, name = "Code")
   public String Code;

    @Column(name = "Name")
    private String Name;

    @Column(name = "PinYin")
    public  String PinYin;

    @Column(name = "Abbr")
    public  String Abbr;

    /**
     * Leaves every column null.
     */
    public CityEntity(){}

    /**
     * This constructor takes code, pinyin, name, while the four-argument constructor takes name
     * before pinyin. All are Strings, so a swapped argument still compiles. Abbr stays null here.
     */
    public CityEntity(String code,String PinYin,String name){
        this.Code=code;
        this.PinYin=PinYin;
        this.Name=name;
    }
    public CityEntity(String code,String name,String PinYin,String Abbr) {
            this.Code = code;
            this.Name = name;
            this.PinYin = PinYin;
            this.Abbr =Abbr;
    }

    public String getAbbr() {
        return Abbr;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setAbbr(String abbr) {
        Abbr = abbr;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    @Override
    public String toString() {
        return "CityEntity [Code=" + Code + ", Name=" + Name + ", PinYin="
                + PinYin + ", Abbr=" + Abbr + "]";
    }

}
