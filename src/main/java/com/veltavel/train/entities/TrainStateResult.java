/*
 * Adds one order-status String, null until set, to whatever BaseResult carries, with no parsing or
 * checks.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * 订单状态结果
 */
public class TrainStateResult extends BaseResult {
    private String orderstatus;

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }
}
