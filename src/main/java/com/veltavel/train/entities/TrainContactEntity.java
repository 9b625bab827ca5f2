package com.veltavel.train.entities;

import java.io.Serializable;

/**
 * A contact the company requires on every train order (name, mobile, e-mail and the person and
 * flow types the order service expects); listed in TrainContactResEntity.
 */
public class TrainContactEntity implements Serializable {
    /**
     * Serializable so a contact list can travel in an Intent; every field is a String, so nothing
     * else needs to be Serializable.
     */
    private String name;
    private String mobile;
    private String email;
    /**
     * perType and flowType are codes of the order service, kept as text and checked nowhere here.
     */
    private String perType;
    private String flowType;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPerType() {
        return perType;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPerType(String perType) {
        this.perType = perType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
}
