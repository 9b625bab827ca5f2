/*
 * Request parameters for a paged employee search. Each paging value is a string, so callers set
 * numbers as text, for example "1" and "20". The @Expose marks take effect when the Gson instance
 * excludes unmarked fields. HistoryContact extends this class with name and department filters, so
 * any change here also reaches those requests.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;

/**
 * Request for one page of employees, filtered by username.
 */
public class EmployeesParam extends BaseParamEntity implements Serializable {

    @Expose
    private String username;
    @Expose
    private String pageindex;
    @Expose
    private String pagesize;
    @Expose
    private String pagecount;
    /** total count known so far */
    @Expose
    private String zcount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getZcount() {
        return zcount;
    }

    public void setZcount(String zcount) {
        this.zcount = zcount;
    }
}
