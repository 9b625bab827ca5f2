/*
 * Holds a page of former passengers on top of the BaseResult reply fields: setters fill it,
 * getters hand back the same list and strings without copying or parsing, and each CpEntity
 * carries one passenger's contact details and billing ids.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the people the user has booked cars for before ("cp"), with the total row and page
 * counts as text.
 */
public class PcarHistoryPersonEntity extends BaseResult {
    /**
     * Starts as an empty list so a new instance gives an empty page, not null; setCp can replace
     * it with any list, null included.
     */
    private List<CpEntity> cp = new ArrayList<CpEntity>();
    /**
     * Both counts stay text; nothing here turns them into numbers or checks them against the list
     * size.
     */
    private String totalcount;
    private String pagecount;

    public List<CpEntity> getCp() {
        return cp;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setCp(List<CpEntity> cp) {
        this.cp = cp;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    /**
     * A former passenger: name, mobile, and the company and department the ride is charged to.
     */
    public static class CpEntity {
        private String name;
        private String mobilephone;
        /**
         * Ids of the company and the department; depname holds the department's name.
         */
        private String passengerEntId;
        private String passengerDepId;
        private String depname;

        public String getName() {
            return name;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getPassengerEntId() {
            return passengerEntId;
        }

        public String getPassengerDepId() {
            return passengerDepId;
        }

        public String getDepname() {
            return depname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public void setPassengerEntId(String passengerEntId) {
            this.passengerEntId = passengerEntId;
        }

        public void setPassengerDepId(String passengerDepId) {
            this.passengerDepId = passengerDepId;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }
    }
}
