package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Request for the recent travellers (最近出行人) of a department, filtered by name; paged like EmployeesParam.
 */
public class HistoryContact extends EmployeesParam implements Serializable {

    @Expose
    private String name;
    /** -1 for all departments */
    @Expose
    private String departmentid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A String, so the all-departments value is sent as the text "-1", not as a number.
     */
    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }
}
