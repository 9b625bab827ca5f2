/*
 * Serializable holder filled from the order-creation reply, one object per contact. Getters return
 * values as received and setters do no checking, so any field may be null.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * A contact of a created order as the service returns it (OrderCommitResultEntity.contactList).
 */
public class CommitOrderContactResult implements Serializable {

    private String name;
    private String mobile;
    /**
     * Second phone field, separate from mobile; either one may be set without the other.
     */
    private String tel;
    private String email;
    /** contact type */
    private String perType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPerType() {
        return perType;
    }

    public void setPerType(String perType) {
        this.perType = perType;
    }
}
