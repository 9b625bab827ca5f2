package com.veltavel.commen.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Base of the request bodies: the logged-in user's token and the client platform. Serializable,
 * so that a request body handed to the next screen in an intent keeps them.
 */
public class BaseParamEntity implements Serializable {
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
