package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of one wealth order's detail, keyed by the order number.
 */
public class ManagerMoneyOrderDetailEntity extends BaseParamEntity {

    /**
     * Order number of the wealth order whose detail is asked for.
     */
    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
