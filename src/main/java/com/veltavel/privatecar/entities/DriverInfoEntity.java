/*
 * Holds a usertoken and an orderid string with plain accessors. toString prints both quoted, e.g.
 * usertoken "a" and orderid null give DriverInfoEntity{usertoken='a', orderid='null'}.
 */
package com.veltavel.privatecar.entities;

public class DriverInfoEntity {
    private String usertoken;
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    @Override
    public String toString() {
        return "DriverInfoEntity{" +
                "usertoken='" + usertoken + '\'' +
                ", orderid='" + orderid + '\'' +
                '}';
    }
}
