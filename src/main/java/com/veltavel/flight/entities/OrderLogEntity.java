/*
 * Keeps one order log line: when it was done, who did it and what was done.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

public class OrderLogEntity implements Serializable {
    /**
     * Fixed serial version, as in OrderDetailEntity, which keeps these entries in its orderlog
     * list.
     */
    private static final long serialVersionUID = 1L;
    private String operatdate;
    private String operatman;
    private String operatcontent;

    /**
     * Delegates with three empty strings, so a log entry holds null only if a setter passes it,
     * and toString then prints blanks.
     */
    public OrderLogEntity() {
        this("", "", "");
    }

    public OrderLogEntity(String operatdate, String operatman, String operatcontent) {
        super();
        this.operatdate = operatdate;
        this.operatman = operatman;
        this.operatcontent = operatcontent;
    }

    public String getOperatcontent() {
        return operatcontent;
    }

    public String getOperatdate() {
        return operatdate;
    }

    public String getOperatman() {
        return operatman;
    }

    public void setOperatcontent(String operatcontent) {
        this.operatcontent = operatcontent;
    }

    public void setOperatdate(String operatdate) {
        this.operatdate = operatdate;
    }

    public void setOperatman(String operatman) {
        this.operatman = operatman;
    }

    @Override
    public String toString() {
        return "OrderLogEntity [operatdate=" + operatdate + ", operatman=" + operatman + ", operatcontent=" + operatcontent + "]";
    }

}
