package com.veltavel.commen.entities;

import com.google.gson.annotations.Expose;

/**
 * Request of the sign-in: login name, hashed password, device token (for push) and the
 * reply format; platform and usertoken come from BaseParamEntity.
 */
public class LoginParamEntity extends BaseParamEntity {
    @Expose
    private String loginname;
    /**
     * Holds the hashed password, not the typed text.
     */
    @Expose
    private String password;
    /**
     * Token that push messages for this device are sent to.
     */
    @Expose
    private String devicetoken;
    /**
     * The reply format asked of the service.
     */
    @Expose
    private String format;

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

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
