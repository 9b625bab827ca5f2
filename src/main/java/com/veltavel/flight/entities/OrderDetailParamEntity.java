/*
 * Request parameter holding a single order number. The @Expose mark on orderno is what lets Gson
 * include it when unmarked fields are excluded.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;

/**
 * Request naming one order by its number.
 */
public class OrderDetailParamEntity extends BaseParamEntity implements Serializable {

    @Expose
    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
