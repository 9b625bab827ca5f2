/*
 * Extends CityEntity with station naming data: a code, names in several forms, a grouping, a hot
 * value and a SanZi string. It also exposes getAbbr and setAbbr over the Abbr field it inherits,
 * which it does not declare itself.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.CityEntity;

public class TrainEntity extends CityEntity {
    private String Cname;
    private String Code;
    private String EJianCheng;
    private String Ename;
    private String FenZu;
    /**
     * An int, so an entity built by either constructor reads Hot as 0 until setHot is called.
     */
    private int Hot;
    private String JianCheng;
    private String Name;
    private String PinYin;
    private String SanZi;

    public TrainEntity() {
    }

    /**
     * Arguments map by position: the first to Code, the second to Name, the third to PinYin and
     * the fourth to SanZi. For example, new TrainEntity("A", "B", "C", "D") yields getCode() "A"
     * and getSanZi() "D", while Cname, Ename, JianCheng, EJianCheng and FenZu stay null.
     */
    public TrainEntity(String str, String str2, String str3, String str4) {
        this.Code = str;
        this.Name = str2;
        this.PinYin = str3;
        this.SanZi = str4;
    }

    public String getAbbr() {
        return this.Abbr;
    }

    public String getCname() {
        return this.Cname;
    }

    public String getCode() {
        return this.Code;
    }

    public String getEJianCheng() {
        return this.EJianCheng;
    }

    public String getEname() {
        return this.Ename;
    }

    public String getFenZu() {
        return this.FenZu;
    }

    public int getHot() {
        return this.Hot;
    }

    public String getJianCheng() {
        return this.JianCheng;
    }

    public String getName() {
        return this.Name;
    }

    public String getPinYin() {
        return this.PinYin;
    }

    public String getSanZi() {
        return this.SanZi;
    }

    public void setAbbr(String str) {
        this.Abbr = str;
    }

    public void setCname(String str) {
        this.Cname = str;
    }

    public void setCode(String str) {
        this.Code = str;
    }

    public void setEJianCheng(String str) {
        this.EJianCheng = str;
    }

    public void setEname(String str) {
        this.Ename = str;
    }

    public void setFenZu(String str) {
        this.FenZu = str;
    }

    public void setHot(int i) {
        this.Hot = i;
    }

    public void setJianCheng(String str) {
        this.JianCheng = str;
    }

    public void setName(String str) {
        this.Name = str;
    }

    public void setPinYin(String str) {
        this.PinYin = str;
    }

    public void setSanZi(String str) {
        this.SanZi = str;
    }
}
