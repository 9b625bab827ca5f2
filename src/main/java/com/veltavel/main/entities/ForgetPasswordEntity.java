package com.veltavel.main.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * Reply of the password reset: status is "true" when the password was reset; code and msg
 * as in every reply ("60001": wrong verification code).
 */
public class ForgetPasswordEntity extends BaseResult {
    /**
     * Compared as the text "true"; any other value, null included, is not a successful reset.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
