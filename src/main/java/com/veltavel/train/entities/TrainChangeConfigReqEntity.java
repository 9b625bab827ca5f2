/*
 * Extends TrainSubmitOrderEntity with three extra strings, isTs, orderno and reason, each with a
 * plain getter and setter.
 */
package com.veltavel.train.entities;

public class TrainChangeConfigReqEntity extends TrainSubmitOrderEntity {
    /**
     * A string rather than a boolean, so any text can be stored and callers decide how to read it.
     */
    private String isTs;
    private String orderno;
    private String reason;

    public String getIsTs() {
        return this.isTs;
    }

    public String getOrderno() {
        return this.orderno;
    }

    public String getReason() {
        return this.reason;
    }

    public void setIsTs(String str) {
        this.isTs = str;
    }

    public void setOrderno(String str) {
        this.orderno = str;
    }

    public void setReason(String str) {
        this.reason = str;
    }


}
