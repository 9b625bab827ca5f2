package com.veltavel.main.entities;

import com.google.gson.annotations.Expose;

/**
 * Request of the sign-up and of the password reset: login name and mobile (the same number),
 * password, SMS verification code, level ("3" for a personal user), sex and the device token.
 */
public class RegisterEntity {
    /**
     * Login name and mobile are the same number, so set both from one value and keep them in step.
     */
    @Expose
    private String loginname;
    @Expose
    private String password;
    @Expose
    private String mobile;
    @Expose
    private String code;
    /**
     * Sent as text; "3" is a personal user.
     */
    @Expose
    private String level;
    @Expose
    private String sex;
    /**
     * Both sign-up and password reset send the device token, so set it on either request.
     */
    @Expose
    private String devicetoken;

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }
}
