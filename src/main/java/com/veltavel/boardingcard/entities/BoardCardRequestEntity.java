package com.veltavel.boardingcard.entities;

/**
 * Request to check one passenger of an order in (一键值机) on one flight.
 */
public class BoardCardRequestEntity {

    /** passenger name */
    private String userName;
    /**
     * The one flight to check in on.
     */
    private String flightNo;
    /** login name of the booking user */
    private String loginName;
    /**
     * The order the passenger belongs to; one request covers one passenger.
     */
    private String orderNo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
