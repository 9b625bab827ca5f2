/*
 * A response entity that extends BaseResult and adds a list of TrainContactEntity records, several
 * string settings and a service money value.
 */
package com.veltavel.train.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainContactResEntity extends BaseResult implements Serializable {
    /**
     * Starts as an empty ArrayList, so getContactList returns a usable list on a fresh object;
     * only setContactList(null) makes it null.
     */
    private List<TrainContactEntity> contactList = new ArrayList<>();
    private String iscustomized;
    private String isprojectname;
    private String isprojectno;
    private String isreasons;
    /**
     * Held as text, so the caller must parse any amount.
     */
    private String servicemoney;

    public List<TrainContactEntity> getContactList() {
        return this.contactList;
    }

    public String getIscustomized() {
        return this.iscustomized;
    }

    public String getIsprojectname() {
        return this.isprojectname;
    }

    public String getIsprojectno() {
        return this.isprojectno;
    }

    public String getIsreasons() {
        return this.isreasons;
    }

    public String getServicemoney() {
        return this.servicemoney;
    }

    /**
     * Replaces the list with the caller's reference, dropping any entries added to the default
     * list beforehand.
     */
    public void setContactList(List<TrainContactEntity> list) {
        this.contactList = list;
    }

    public void setIscustomized(String str) {
        this.iscustomized = str;
    }

    public void setIsprojectname(String str) {
        this.isprojectname = str;
    }

    public void setIsprojectno(String str) {
        this.isprojectno = str;
    }

    public void setIsreasons(String str) {
        this.isreasons = str;
    }

    public void setServicemoney(String str) {
        this.servicemoney = str;
    }


}
