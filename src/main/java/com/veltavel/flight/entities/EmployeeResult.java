package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * A page of employees; also carries the chosen employees back to the order screens as the "result" extra.
 */
public class EmployeeResult extends BaseResult implements Serializable {

    /**
     * The list can be null when the reply has none; check before iterating.
     */
    private List<EmployeeEntity> list;
    /**
     * Counts arrive as strings and must be parsed before any paging arithmetic.
     */
    private String pagecount;
    private String totalcount;

    public List<EmployeeEntity> getList() {
        return list;
    }

    public void setList(List<EmployeeEntity> list) {
        this.list = list;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
