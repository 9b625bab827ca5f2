package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of one page of the user's hotel orders (UrlConstants.hotelOrderListPath).
 */
public class WineListEntity extends BaseParamEntity {
    /**
     * Paging values travel as Strings, like pageindex and pagesize of the hotel search.
     */
    private String pageindex;
    private String pagesize;

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
