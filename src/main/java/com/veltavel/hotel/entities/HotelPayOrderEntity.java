/*
 * Sends an order number and the status to record for it, two Strings on top of BaseParamEntity's
 * fields.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body confirming a paid hotel order (UrlConstants.hotelConfirmOrderPath).
 */
public class HotelPayOrderEntity extends BaseParamEntity {
    private String orderNo;
    /**
     * A String, so a status code has to be written as text before it is set.
     */
    private String orderstatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }
}
