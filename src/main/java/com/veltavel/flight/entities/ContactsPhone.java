/*
 * Serializable holder for one phone number with the contact's name and its type. The
 * three-argument constructor fills every field at once, while the no-argument one leaves them null
 * to be filled through the setters.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * One phone number of a contact picked from the phone book; phoneType is the ContactsContract phone type.
 */
public class ContactsPhone implements Serializable {

    private String phoneName;
    private String phoneNumber;
    /**
     * Held as a String, so an integer phone type must be converted to text before it is stored
     * here.
     */
    private String phoneType;

    public ContactsPhone() {
    }

    public ContactsPhone(String phoneName, String phoneNumber, String phoneType) {
        this.phoneName = phoneName;
        this.phoneNumber = phoneNumber;
        this.phoneType = phoneType;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
