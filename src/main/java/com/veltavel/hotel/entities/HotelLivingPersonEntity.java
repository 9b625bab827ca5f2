package com.veltavel.hotel.entities;

import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.io.Serializable;

/**
 * A guest staying in a booked room, as HotelWriteOrderActivity collects it from its guest rows
 * and hands it to the passenger chooser ("existPassengers", read there as passengers).
 * stopservice is "1" or "2"; a guest row gives no gender or identity type, so they start empty.
 */
public class HotelLivingPersonEntity extends OrderPassengerParamEntity implements Serializable {
    /**
     * These fields hide any fields with the same names in OrderPassengerParamEntity; the getters
     * here read this class's copies.
     */
    private String name;
    private String cardno;
    private String crednumber;
    /**
     * Empty rather than null because a guest row supplies neither, so both read back as "" until
     * set.
     */
    private String credtype = "";
    private String gender = "";
    private String mobile;
    private String email;
    /**
     * Null until set; it holds "1" or "2" as text, not a number.
     */
    private String stopservice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCrednumber() {
        return crednumber;
    }

    public void setCrednumber(String crednumber) {
        this.crednumber = crednumber;
    }

    public String getCredtype() {
        return credtype;
    }

    public void setCredtype(String credtype) {
        this.credtype = credtype;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getStopservice() {
        return stopservice;
    }

    public void setStopservice(String stopservice) {
        this.stopservice = stopservice;
    }
}
