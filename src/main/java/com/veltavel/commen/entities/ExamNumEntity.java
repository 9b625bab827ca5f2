/*
 * Holds a single audit count, kept as a string, in addition to the fields inherited from
 * BaseParamEntity.
 */
package com.veltavel.commen.entities;

public class ExamNumEntity extends BaseParamEntity {
    private String  auditcount;

    public ExamNumEntity(){}

    /**
     * The count is stored as given, with no parsing.
     */
    public ExamNumEntity(String aditcont){this.auditcount=aditcont;}

    public String getAuditcount() {
        return auditcount;
    }

    public void setAuditcount(String auditcount) {
        this.auditcount = auditcount;
    }

    @Override
    public String toString() {
        return "ExamNumEntity{" +
                "auditcount='" + auditcount + '\'' +
                '}';
    }
}
