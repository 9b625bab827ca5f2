package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * Reply of the car-order submit call: code "20027" on success, with the provider's order id and
 * our order number.
 */
public class CreateOrderResult extends BaseResult {
    /**
     * The provider's id, separate from our orderno. Success here is code "20027", not "0" as for
     * cancel.
     */
    private String orderid;
    private String orderno;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
