/*
 * Carries paging request parameters on top of BaseParamEntity: only pageindex and pagesize pass
 * through, while totalcount and pagecount are forced to empty strings by both their getters and
 * setters. All values are strings and no range or number check is made.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;

/**
 * Describe:专车订单列表分页请求参数；
 */
public class PCarOrderListEntity extends BaseParamEntity implements Serializable {

    private String pageindex;
    private String pagesize;
    private String totalcount;
    private String pagecount;

    // pagecount and totalcount are always sent as empty strings
    public String getPagecount() {
        return "";
    }

    public String getPageindex() {
        return pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getTotalcount() {
        return "";
    }

    public void setPagecount(String pagecount) {
        // The argument is ignored; setPagecount("5") still stores "".
        this.pagecount = "";
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = "";
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getters: before any setter runs totalcount shows as
        // 'null' though getTotalcount() returns "", and after setTotalcount("37") it shows ''. It
        // also appends the user token from the base class.
        return "PCarOrderListEntity{" +
                "pageindex='" + pageindex + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", totalcount='" + totalcount + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ",usertoken ='"+super.getUsertoken()+'\''+
                '}';
    }
}
