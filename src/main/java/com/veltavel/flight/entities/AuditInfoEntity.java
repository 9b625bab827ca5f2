/*
 * Plain serializable holder with getters and setters and no checks. All three fields stay null
 * until set, and being Serializable lets it be passed inside intent extras along with its request.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * A traveller named in an approval request (AuditProjectPersoEntity.passengers): name, mobile and e-mail.
 */
public class AuditInfoEntity implements Serializable {

    private String name;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
