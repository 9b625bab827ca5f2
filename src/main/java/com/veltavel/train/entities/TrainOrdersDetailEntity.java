/*
 * Request parameters for an order lookup: BaseParamEntity's contents plus one unvalidated order
 * number.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class TrainOrdersDetailEntity extends BaseParamEntity {
    private String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
