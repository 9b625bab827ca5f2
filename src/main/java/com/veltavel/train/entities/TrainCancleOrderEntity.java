/*
 * Extends BaseParamEntity with a single order number, exposed through one getter and one setter.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class TrainCancleOrderEntity extends BaseParamEntity {
    private String OrderNo;

    public String getOrderNo() {
        return this.OrderNo;
    }

    public void setOrderNo(String str) {
        this.OrderNo = str;
    }


}
