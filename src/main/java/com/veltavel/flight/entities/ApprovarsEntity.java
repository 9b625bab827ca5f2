/*
 * Holds one approver's account, audit flag, level, audit time and contact details for Java
 * serialization. The constructors set only the name, or the name and the level. Every other field
 * keeps its Java default: null for strings, false for IsAudited and 0 for level.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

//审批信息实体bean
public class ApprovarsEntity implements Serializable {

    /**
     * 账号
     */
    private String account;

    /**
     * 是否已经审核过
     */
    private boolean IsAudited;

    /**
     * Set only by the two-argument constructor or setLevel. Otherwise it stays 0.
     */
    private int level;

    /**
     * Stored as a string, so the class does not check or parse its format.
     */
    private String AuditDt;

    private String email;
    private String mobile;
    private String name;
    public ApprovarsEntity(){}



    public ApprovarsEntity(String name) {
        this.name = name;
    }
    /**
     * Leaves account, audit flag, audit time, email and mobile at their defaults.
     */
    public ApprovarsEntity(String name, int level) {
        this.name = name;
        this.level = level;
    }

   public String getAccount() {
        return account;
    }



    public String getAuditDt() {
        return AuditDt;
    }






    public String getEmail() {
        return email;
    }



    public int getLevel() {
        return level;
    }





    public String getMobile() {
        return mobile;
    }



    public String getName() {
        return name;
    }

    /**
     * The doubled prefix comes from the field name IsAudited. The result is false until
     * setIsAudited is called.
     */
    public boolean isIsAudited() {
        return IsAudited;
    }

    public void setAccount(String account) {
        this.account = account;
    }




    public void setAuditDt(String auditDt) {
        AuditDt = auditDt;
    }




    public void setEmail(String email) {
        this.email = email;
    }




    public void setIsAudited(boolean isAudited) {
        IsAudited = isAudited;
    }



    public void setLevel(int level) {
        this.level = level;
    }





    public void setMobile(String mobile) {
        this.mobile = mobile;
    }



    public void setName(String name) {
        this.name = name;
    }

}
