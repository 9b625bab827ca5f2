/*
 * Holds the OrderListEntity rows of an order-list answer on top of BaseResult; the list starts
 * empty and is null only if setOrderlist receives null.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class OrderListResult extends BaseResult {
    private List<OrderListEntity> orderlist = new ArrayList<OrderListEntity>();

    public List<OrderListEntity> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderListEntity> orderlist) {
        this.orderlist = orderlist;
    }
}
