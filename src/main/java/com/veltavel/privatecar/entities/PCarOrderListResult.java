package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's car orders (newest first) under "ol", with the server's current time
 * under "datetime".
 */
public class PCarOrderListResult extends BaseResult {
    /**
     * Empty by default, so a new result has no orders rather than null.
     */
    private List<OrderListResultOl> ol = new ArrayList<OrderListResultOl>();
    /**
     * Server time as text; parse it before comparing it with order times.
     */
    private String datetime;

    public List<OrderListResultOl> getOl() {
        return ol;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setOl(List<OrderListResultOl> ol) {
        this.ol = ol;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
