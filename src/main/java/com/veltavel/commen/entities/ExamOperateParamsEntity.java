/*
 * Holds an order number, an audit decision and a log text, all plain strings, in addition to the
 * fields of BaseParamEntity. Each field stays null until its setter is called.
 */
package com.veltavel.commen.entities;

/**
 * 审核操作参数
 */
public class ExamOperateParamsEntity extends BaseParamEntity{

    private String orderno;
    private String isAudit;
    private String log;

    public String getIsAudit() {
        return isAudit;
    }

    public String getLog() {
        return log;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
