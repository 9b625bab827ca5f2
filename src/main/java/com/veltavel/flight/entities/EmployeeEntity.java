/*
 * Serializable holder of one employee's profile with getters and setters only. Every value, dates
 * and type codes included, is a string as received, so nothing here parses or checks it. The
 * fields match FlightContactEntity's plus entid, email and roleid, so code that copies between the
 * two must deal with those three extra fields.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * An employee of the user's company that can be chosen as a passenger.
 */
public class EmployeeEntity implements Serializable {

    /**
     * Employee id as text; nothing here makes it unique or non-null.
     */
    private String id;
    /** company id */
    private String entid;
    private String name;
    private String gender;
    /**
     * Kept as text in whatever form the server sends; no date parsing or checking happens here.
     */
    private String birthday;
    private String mobilephone;
    /**
     * E-mail is stored as received, with no format check.
     */
    private String email;
    /** identity document type */
    private String cardtype;
    /** identity document number */
    private String cardno;
    /** document expiry date */
    private String validdateend;
    /**
     * Country code and country name are separate fields, and the setters do not keep them
     * consistent with each other.
     */
    private String countrycode;
    private String countryname;
    /** department id */
    private String roleid;
    /** department name */
    private String rolename;
    /** passenger type */
    private String typecode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getValiddateend() {
        return validdateend;
    }

    public void setValiddateend(String validdateend) {
        this.validdateend = validdateend;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
