package com.veltavel.commen.entities;

import com.google.gson.annotations.Expose;

/**
 * Request of the audit (exam) list: page, page size and the audit state filter
 * ("Y" pending, "N" done).
 */
public class ExamParamsEntity extends BaseParamEntity {
    @Expose
    private String pageindex;
    @Expose
    private String pagesize;
    /**
     * "Y" for pending audits, "N" for done ones.
     */
    @Expose
    private String auditst;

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

    public String getAuditst() {
        return auditst;
    }

    public void setAuditst(String auditst) {
        this.auditst = auditst;
    }
}
