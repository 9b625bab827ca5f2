/*
 * Holds a passenger's Depname, ent, moblieNum, name, Passengerdepid and Passengerentid as plain
 * strings with accessors and no checks.
 */
package com.veltavel.privatecar.entities;

import java.io.Serializable;

public class PcarPsgEntity implements Serializable {

    /**
     * Capitalised fields are assigned in their setters without this., while the lower-case ones
     * need it because the parameter shares their name; bean property names from the getters are
     * lower-cased, such as depname for Depname.
     */
    private String Depname;
    private String ent;
    private String moblieNum;
    private String name;
    private String Passengerdepid;
    private String Passengerentid;

    public String getDepname() {
        return Depname;
    }

    public String getEnt() {
        return ent;
    }

    public String getMoblieNum() {
        return moblieNum;
    }

    public String getName() {
        return name;
    }

    public String getPassengerdepid() {
        return Passengerdepid;
    }

    public String getPassengerentid() {
        return Passengerentid;
    }

    public void setDepname(String depname) {
        Depname = depname;
    }

    public void setEnt(String ent) {
        this.ent = ent;
    }

    public void setMoblieNum(String moblieNum) {
        this.moblieNum = moblieNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassengerdepid(String passengerdepid) {
        Passengerdepid = passengerdepid;
    }

    public void setPassengerentid(String passengerentid) {
        Passengerentid = passengerentid;
    }
}
