package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Payment-state poll request: the order number on top of the token.
 */
public class TrainStateEntity extends BaseParamEntity {
    /**
     * Lowercase orderno, unlike the OrderNo key of the order list reply.
     */
    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
