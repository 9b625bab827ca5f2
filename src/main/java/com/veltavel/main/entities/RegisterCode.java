package com.veltavel.main.entities;

import com.google.gson.annotations.Expose;

/**
 * Request of an SMS verification code: the mobile number and the day's check value
 * (an MD5 the service verifies), sent in the password field.
 */
public class RegisterCode {
    @Expose
    private String mobile;
    /**
     * Carries the day's check value, not a user password; because the service verifies it, it has
     * to be computed for the current day.
     */
    @Expose
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
