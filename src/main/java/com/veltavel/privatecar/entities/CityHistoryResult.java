/*
 * Groups three lists under a BaseResult subtype: company, data and home, each holding its own
 * inner entity type. The three entity classes declare the same ten fields with the same getters
 * and setters, but the types are unrelated, so a value moved between lists must be copied field by
 * field. Nothing here fills, filters or validates the lists, and each stays null until its setter
 * is called.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

public class CityHistoryResult extends BaseResult {
    /**
     * Each list field is null until set. The getters return the stored list itself rather than a
     * copy, so adding to the returned list changes this result.
     */
    private List<CompanyEntity> company;

    private List<DataEntity> data;

    private List<HomeEntity> home;

    public List<CompanyEntity> getCompany() {
        return company;
    }

    /**
     * Returns the same list the data setter stored, or null if none was stored.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Like the other two lists, home may be null or empty, and iterating a null list throws, so
     * callers need to check first.
     */
    public List<HomeEntity> getHome() {
        return home;
    }

    /**
     * Stores the caller's list reference as is, so a later change the caller makes to that list
     * shows up here too.
     */
    public void setCompany(List<CompanyEntity> company) {
        this.company = company;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setHome(List<HomeEntity> home) {
        this.home = home;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CityHistoryResult and is
     * created as result.new CompanyEntity(). Code that builds instances reflectively must supply
     * that outer object.
     */
    public class CompanyEntity {
        /**
         * ID, Flag and Address_Count are int, so an unset value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int ID;
        private String AccountID;
        private String CityName;
        private String CityAddress;
        private String Address;
        private int Flag;
        private int Address_Count;
        /**
         * Lng and Lat are kept as strings, and no numeric conversion or range check happens in
         * this class.
         */
        private String Lng;
        private String Lat;
        /**
         * Times is a string with no parsing or format rule applied here.
         */
        private String Times;

        public String getAccountID() {
            return AccountID;
        }

        public String getAddress() {
            return Address;
        }

        public int getAddress_Count() {
            return Address_Count;
        }

        public String getCityAddress() {
            return CityAddress;
        }

        public String getCityName() {
            return CityName;
        }

        public int getFlag() {
            return Flag;
        }

        public int getID() {
            return ID;
        }

        public String getLat() {
            return Lat;
        }

        public String getLng() {
            return Lng;
        }

        public String getTimes() {
            return Times;
        }

        /**
         * Each setter's parameter has the same name as its field, so the this. prefix is what
         * makes the assignment reach the field instead of the parameter.
         */
        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setAddress_Count(int Address_Count) {
            this.Address_Count = Address_Count;
        }

        public void setCityAddress(String CityAddress) {
            this.CityAddress = CityAddress;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public void setLng(String Lng) {
            this.Lng = Lng;
        }

        public void setTimes(String Times) {
            this.Times = Times;
        }
    }


    /**
     * Has the same fields and accessors as CompanyEntity but is a separate type, so a
     * CompanyEntity cannot go into the data list. It is also non-static and needs an outer
     * instance.
     */
    public class DataEntity {
        private int ID;
        private String AccountID;
        private String CityName;
        private String CityAddress;
        private String Address;
        private int Flag;
        private int Address_Count;
        private String Lng;
        private String Lat;
        private String Times;

        public String getAccountID() {
            return AccountID;
        }

        public String getAddress() {
            return Address;
        }

        public int getAddress_Count() {
            return Address_Count;
        }

        public String getCityAddress() {
            return CityAddress;
        }

        public String getCityName() {
            return CityName;
        }

        public int getFlag() {
            return Flag;
        }

        public int getID() {
            return ID;
        }

        public String getLat() {
            return Lat;
        }

        public String getLng() {
            return Lng;
        }

        public String getTimes() {
            return Times;
        }

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setAddress_Count(int Address_Count) {
            this.Address_Count = Address_Count;
        }

        public void setCityAddress(String CityAddress) {
            this.CityAddress = CityAddress;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public void setLng(String Lng) {
            this.Lng = Lng;
        }

        public void setTimes(String Times) {
            this.Times = Times;
        }
    }

    /**
     * A third copy of the same field layout, used for the home list. Changing one of the three
     * classes does not change the others, so edits must be repeated in each to keep them alike.
     */
    public class HomeEntity {
        private int ID;
        private String AccountID;
        private String CityName;
        private String CityAddress;
        private String Address;
        private int Flag;
        private int Address_Count;
        private String Lng;
        private String Lat;
        private String Times;

        public String getAccountID() {
            return AccountID;
        }

        public String getAddress() {
            return Address;
        }

        public int getAddress_Count() {
            return Address_Count;
        }

        public String getCityAddress() {
            return CityAddress;
        }

        public String getCityName() {
            return CityName;
        }

        public int getFlag() {
            return Flag;
        }

        public int getID() {
            return ID;
        }

        public String getLat() {
            return Lat;
        }

        public String getLng() {
            return Lng;
        }

        public String getTimes() {
            return Times;
        }

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setAddress_Count(int Address_Count) {
            this.Address_Count = Address_Count;
        }

        public void setCityAddress(String CityAddress) {
            this.CityAddress = CityAddress;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public void setLng(String Lng) {
            this.Lng = Lng;
        }

        public void setTimes(String Times) {
            this.Times = Times;
        }
    }
}
