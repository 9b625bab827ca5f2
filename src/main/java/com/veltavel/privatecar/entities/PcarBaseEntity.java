/*
 * Holds two strings, access_token and rule, with plain accessors; both are null until set and
 * nothing is validated.
 */
package com.veltavel.privatecar.entities;

import java.io.Serializable;

/**
 * Describe:私车实体；
 */
public class PcarBaseEntity implements Serializable {
    private String access_token ;
    private String rule;

    public String getAccess_token() {
        return access_token;
    }

    public String getRule() {
        return rule;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
