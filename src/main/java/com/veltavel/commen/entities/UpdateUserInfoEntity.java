package com.veltavel.commen.entities;

import com.google.gson.annotations.Expose;

/**
 * Request of the user-info update (new password); usertoken and platform come from
 * BaseParamEntity.
 */
public class UpdateUserInfoEntity extends BaseParamEntity {
    @Expose
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
