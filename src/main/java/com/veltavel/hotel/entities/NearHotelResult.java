/*
 * Plain data holder for a hotel list reply. NearHotelResult adds one HotellistBean to whatever
 * BaseResult carries. That bean pairs an error message and an error number with a list of
 * BackInfoBean entries, one per hotel. Each entry holds a distance, an address, two double
 * position values, a name, two int star values, an id, an image path and two more double amounts.
 * No method computes anything: each getter returns the stored value and each setter overwrites it.
 * Unset fields keep Java defaults: null for strings and the list, 0 or 0.0 for numbers.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Whatever BaseResult holds sits alongside hotellist. This class adds only the one nested bean,
 * which stays null until setHotellist is called, so readers must check it before reaching into the
 * list.
 */
public class NearHotelResult extends BaseResult{

    private HotellistBean hotellist;

    public HotellistBean getHotellist() {
        return hotellist;
    }

    public void setHotellist(HotellistBean hotellist) {
        this.hotellist = hotellist;
    }

    /**
     * A static nested class, so it can be created without an outer NearHotelResult instance.
     * Unlike the entry type inside it, it does not implement Serializable.
     */
    public static class HotellistBean {

        private String ErrorMsg;
        /**
         * Defaults to 0 when never set, so a reply that omits it cannot be told apart from one
         * that sends 0.
         */
        private int ErrorNo;
        /**
         * Stays null, not empty, when unset, so callers iterating it must check for null first.
         * The getter hands out the stored list itself, so changes made through it are seen by
         * every holder of this bean.
         */
        private List<BackInfoBean> BackInfo;

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String ErrorMsg) {
            this.ErrorMsg = ErrorMsg;
        }

        public int getErrorNo() {
            return ErrorNo;
        }

        public void setErrorNo(int ErrorNo) {
            this.ErrorNo = ErrorNo;
        }

        public List<BackInfoBean> getBackInfo() {
            return BackInfo;
        }

        public void setBackInfo(List<BackInfoBean> BackInfo) {
            this.BackInfo = BackInfo;
        }


        /**
         * Implements Serializable, so a single entry can go through Java serialization on its own.
         * Field names are part of that serialized form, so renaming or adding a field changes it.
         */
        public static class BackInfoBean implements Serializable {

            /**
             * Every numeric field is a primitive, so a missing value reads as 0 or 0.0 rather than
             * null.
             */
            private double Distance;
            private String Hotel_Address;
            private double Hotel_Lat;
            private double Hotel_Lng;
            private String Hotel_Name;
            private int Hotel_SBHStar;
            private int Hotel_Star;
            private String Id;
            private String Image_Path;
            private double Rate_Comm;
            private double Dr_Amount;

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public String getHotel_Address() {
                return Hotel_Address;
            }

            public void setHotel_Address(String Hotel_Address) {
                this.Hotel_Address = Hotel_Address;
            }

            public double getHotel_Lat() {
                return Hotel_Lat;
            }

            public void setHotel_Lat(double Hotel_Lat) {
                this.Hotel_Lat = Hotel_Lat;
            }

            public double getHotel_Lng() {
                return Hotel_Lng;
            }

            public void setHotel_Lng(double Hotel_Lng) {
                this.Hotel_Lng = Hotel_Lng;
            }

            public String getHotel_Name() {
                return Hotel_Name;
            }

            public void setHotel_Name(String Hotel_Name) {
                this.Hotel_Name = Hotel_Name;
            }

            public int getHotel_SBHStar() {
                return Hotel_SBHStar;
            }

            public void setHotel_SBHStar(int Hotel_SBHStar) {
                this.Hotel_SBHStar = Hotel_SBHStar;
            }

            public int getHotel_Star() {
                return Hotel_Star;
            }

            public void setHotel_Star(int Hotel_Star) {
                this.Hotel_Star = Hotel_Star;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getImage_Path() {
                return Image_Path;
            }

            public void setImage_Path(String Image_Path) {
                this.Image_Path = Image_Path;
            }

            public double getRate_Comm() {
                return Rate_Comm;
            }

            public void setRate_Comm(double Rate_Comm) {
                this.Rate_Comm = Rate_Comm;
            }

            public double getDr_Amount() {
                return Dr_Amount;
            }

            public void setDr_Amount(double Dr_Amount) {
                this.Dr_Amount = Dr_Amount;
            }
        }
    }
}
