package com.veltavel.commen.entities;

import com.google.gson.annotations.Expose;

/**
 * Base of the request bodies: the logged-in user's token and the client platform.
 */
public class BaseParamEntity {
    @Expose
    private String usertoken;
    @Expose
    private String platform;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
