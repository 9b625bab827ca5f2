/*
 * Holds the paging and name-filter fields of an order-list request on top of what BaseParamEntity
 * carries; all three are plain strings with no defaults, so any field left unset stays null.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Order-list request: page index and size (as strings) and an optional passenger-name filter.
 */
public class TrainOrdersEntity extends BaseParamEntity {
    private String pageindex;
    private String pagesize;
    private String username;

    public String getPageindex() {
        return pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getUsername() {
        return username;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
