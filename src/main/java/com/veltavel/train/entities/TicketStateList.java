/*
 * Holds one ticket entry made of ten string values, each with a plain getter and setter. Despite
 * the name it is a single record, and TicketTuiGaiEntity keeps a List of these. It neither
 * implements Serializable nor overrides toString, so a list of these prints default Object
 * identities when the containing entity is printed.
 */
package com.veltavel.train.entities;

public class TicketStateList {
    /**
     * Field names carry prefixes such as ddl, flt, hf and txt and are used as they stand. All
     * fields start null, and nothing checks them.
     */
    private String ddlticketclassname;
    private String fltstartdatesel;
    private String hfairlinename;
    private String hfbillid;
    private String hfboardpoint;
    private String hfpassengersno;
    private String hfpsgname;
    private String hftickettagno;
    private String hftid;
    private String txtflightno;

    /**
     * Getters return the stored value unchanged, so a null field comes back as null.
     */
    public String getDdlticketclassname() {
        return this.ddlticketclassname;
    }

    public String getFltstartdatesel() {
        return this.fltstartdatesel;
    }

    public String getHfairlinename() {
        return this.hfairlinename;
    }

    public String getHfbillid() {
        return this.hfbillid;
    }

    public String getHfboardpoint() {
        return this.hfboardpoint;
    }

    public String getHfpassengersno() {
        return this.hfpassengersno;
    }

    public String getHfpsgname() {
        return this.hfpsgname;
    }

    public String getHftickettagno() {
        return this.hftickettagno;
    }

    public String getHftid() {
        return this.hftid;
    }

    public String getTxtflightno() {
        return this.txtflightno;
    }

    public void setDdlticketclassname(String str) {
        this.ddlticketclassname = str;
    }

    public void setFltstartdatesel(String str) {
        this.fltstartdatesel = str;
    }

    public void setHfairlinename(String str) {
        this.hfairlinename = str;
    }

    public void setHfbillid(String str) {
        this.hfbillid = str;
    }

    public void setHfboardpoint(String str) {
        this.hfboardpoint = str;
    }

    public void setHfpassengersno(String str) {
        this.hfpassengersno = str;
    }

    public void setHfpsgname(String str) {
        this.hfpsgname = str;
    }

    public void setHftickettagno(String str) {
        this.hftickettagno = str;
    }

    public void setHftid(String str) {
        this.hftid = str;
    }

    public void setTxtflightno(String str) {
        this.txtflightno = str;
    }


}
