package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * Contact person of a hotel order being written: HotelWriteOrderActivity copies a common contact
 * into it and reads its e-mail when it builds the order's contact.
 */
public class HotelContactEntity implements Serializable {
    /**
     * All fields start null; an unfilled contact reads back nulls, including the e-mail used when
     * the order's contact is built.
     */
    private String name;
    private String mobile;
    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
