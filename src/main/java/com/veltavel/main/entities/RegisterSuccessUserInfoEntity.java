/*
 * Carries the user details returned with a successful registration: login name, staff name,
 * certificate number, role id and account type, all as plain strings. It is the userinfo object
 * nested in RegisterSuccessEntity, and that class's toString embeds this one's output. The
 * constructor's parameter order matches the field order.
 */
package com.veltavel.main.entities;

/**
 * 注册成功返回的用户信息实体类
 */
public class RegisterSuccessUserInfoEntity {
    private String loginname;           //登录名(与回传的用户名一致)
    private String staffname;           //姓名
    private String certificatenumber;   //身份证号码
    /**
     * The role id and the account type stay as unparsed strings, and this class assigns them no
     * meaning or range.
     */
    private String roleid;              //用户角色
    private String accounttype;         //账户类型

    public RegisterSuccessUserInfoEntity(){}

    public RegisterSuccessUserInfoEntity(String loginname, String staffname, String certificatenumber, String roleid, String accounttype) {
        this.loginname = loginname;
        this.staffname = staffname;
        this.certificatenumber = certificatenumber;
        this.roleid = roleid;
        this.accounttype = accounttype;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and not as an
        // empty value.
        return "RegisterSuccessUserInfoEntity{" +
                "loginname='" + loginname + '\'' +
                ", staffname='" + staffname + '\'' +
                ", certificatenumber='" + certificatenumber + '\'' +
                ", roleid='" + roleid + '\'' +
                ", accounttype='" + accounttype + '\'' +
                '}';
    }
}
