/*
 * Plain serializable holder of one contact's fields with getters and setters only. Each getter
 * returns its field as stored, and nothing is trimmed or checked, so callers must handle null or
 * empty values themselves.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * A company contact person (订单联系人) of an order: name, mobile, telephone, e-mail and login name.
 */
public class ComContactEntity implements Serializable {

    /**
     * Display name; nothing in this class requires it to be set.
     */
    private String contactsname;
    /** mobile phone */
    private String contactsphone;
    /** fixed-line telephone */
    private String contactstel;
    /**
     * Stored as received; no e-mail format check is done here.
     */
    private String contactsemail;
    /**
     * Login name, kept separate from the display name; the two are not tied together by any
     * setter.
     */
    private String contactsloginname;
    /** which module (flight, hotel...) the contact belongs to */
    private String belongfunction;

    public String getContactsname() {
        return contactsname;
    }

    public void setContactsname(String contactsname) {
        this.contactsname = contactsname;
    }

    public String getContactsphone() {
        return contactsphone;
    }

    public void setContactsphone(String contactsphone) {
        this.contactsphone = contactsphone;
    }

    public String getContactstel() {
        return contactstel;
    }

    public void setContactstel(String contactstel) {
        this.contactstel = contactstel;
    }

    public String getContactsemail() {
        return contactsemail;
    }

    public void setContactsemail(String contactsemail) {
        this.contactsemail = contactsemail;
    }

    public String getContactsloginname() {
        return contactsloginname;
    }

    public void setContactsloginname(String contactsloginname) {
        this.contactsloginname = contactsloginname;
    }

    public String getBelongfunction() {
        return belongfunction;
    }

    public void setBelongfunction(String belongfunction) {
        this.belongfunction = belongfunction;
    }
}
