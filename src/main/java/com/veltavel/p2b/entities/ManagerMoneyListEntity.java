package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of the wealth product list and of the wealth order list: one page, with the
 * optional filters. jine and lilv sort by amount and by rate ("1" one way, "0" the other, "" no
 * sort); state filters by status ("" all).
 */
public class ManagerMoneyListEntity extends BaseParamEntity {

    /**
     * All fields are strings and start as null, not "". Callers set the "" for no sort or no
     * filter themselves.
     */
    private String jine;
    private String state;
    private String lilv;
    /**
     * Page size and page index are sent as text like the filters, so callers format the numbers.
     */
    private String pagesize;
    private String pageindex;

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLilv() {
        return lilv;
    }

    public void setLilv(String lilv) {
        this.lilv = lilv;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }
}
