package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * Reply of the car-order cancel call: code "0" when accepted; a non-null cost means cancelling
 * charges that amount (yuan) and needs a second, forced request.
 */
public class CancleOrderResult extends BaseResult {
    /**
     * Text, not a number, so the amount must be parsed before comparing or adding.
     */
    private String cost;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
