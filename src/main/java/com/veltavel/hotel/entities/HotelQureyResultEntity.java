/*
 * Models the search reply as a list of hotel rows. Each row holds its name, address, image, star
 * values, prices, city, dates and a nested set of facility flags. The reply object itself is not
 * Serializable, but both nested classes are static and Serializable. That lets a single row, with
 * its facility flags, travel as an Intent extra without the list around it. A row built by hand
 * rather than parsed has only the fields its builder sets. The rest keep Java defaults: null for
 * objects, 0 for numbers and false for flags.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the hotel search (UrlConstants.hotelSearchPath): one page of hotels under "ListT".
 * A ListTEntity is also built by hand from an order or a keyword hit and handed to
 * HotelDetailActivity as its "HotelInfo" extra, so it is Serializable.
 */
public class HotelQureyResultEntity extends BaseResult {

    /**
     * Null until set, for example on a freshly built object, so check it before iterating.
     */
    private List<ListTEntity> ListT;

    public List<ListTEntity> getListT() {
        return ListT;
    }

    public void setListT(List<ListTEntity> ListT) {
        this.ListT = ListT;
    }

    /**
     * One hotel of the result list; keys as the service sends them (see HotelRoomResultEntity).
     */
    public static class ListTEntity implements Serializable {
        private String Id;
        private String Hotel_Name;
        private String Hotel_Address;
        private String Hotel_Image;
        /**
         * Both star values are ints, 0 when unset, so a star of 0 cannot be told apart from a
         * missing one.
         */
        private int Hotel_Star;
        private int Hotel_SBHStar;
        /**
         * Rate_Comm and Hotel_TodayLowestPrice are doubles, 0.0 when unset, so a hand-built row
         * with no price set reads 0.0.
         */
        private double Rate_Comm;
        private double Hotel_TodayLowestPrice;
        /**
         * A primitive boolean, false unless set, so a hand-built row reads as false.
         */
        private boolean Hotel_IsNoStop;
        /**
         * An int here but a String in the request entities, e.g. 101 must become "101" before it
         * goes into HotelEveryDayPriceRequestEntiy.
         */
        private int City_Code;
        private String City_Name;
        /**
         * These let a row carry its stay's dates into HotelDetailActivity with the hotel. The
         * format is whatever the reply or the builder supplies.
         */
        private String CheckInDate;
        private String CheckOutDate;
        /**
         * Null until set, so a hand-built row may have no facility object, and code reading the
         * flags must check for null first. Its class has to be Serializable, or serialising the
         * row for the Intent would throw NotSerializableException.
         */
        private HotFacilityInfoEntity HotFacilityInfo;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHotel_Name() {
            return Hotel_Name;
        }

        public void setHotel_Name(String Hotel_Name) {
            this.Hotel_Name = Hotel_Name;
        }

        public String getHotel_Address() {
            return Hotel_Address;
        }

        public void setHotel_Address(String Hotel_Address) {
            this.Hotel_Address = Hotel_Address;
        }

        public String getHotel_Image() {
            return Hotel_Image;
        }

        public void setHotel_Image(String Hotel_Image) {
            this.Hotel_Image = Hotel_Image;
        }

        public int getHotel_Star() {
            return Hotel_Star;
        }

        public void setHotel_Star(int Hotel_Star) {
            this.Hotel_Star = Hotel_Star;
        }

        public int getHotel_SBHStar() {
            return Hotel_SBHStar;
        }

        public void setHotel_SBHStar(int Hotel_SBHStar) {
            this.Hotel_SBHStar = Hotel_SBHStar;
        }

        public double getRate_Comm() {
            return Rate_Comm;
        }

        public void setRate_Comm(double Rate_Comm) {
            this.Rate_Comm = Rate_Comm;
        }

        public double getHotel_TodayLowestPrice() {
            return Hotel_TodayLowestPrice;
        }

        public void setHotel_TodayLowestPrice(double Hotel_TodayLowestPrice) {
            this.Hotel_TodayLowestPrice = Hotel_TodayLowestPrice;
        }

        public boolean getHotel_IsNoStop() {
            return Hotel_IsNoStop;
        }

        public void setHotel_IsNoStop(boolean Hotel_IsNoStop) {
            this.Hotel_IsNoStop = Hotel_IsNoStop;
        }

        public int getCity_Code() {
            return City_Code;
        }

        public void setCity_Code(int City_Code) {
            this.City_Code = City_Code;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public void setCity_Name(String City_Name) {
            this.City_Name = City_Name;
        }

        public String getCheckInDate() {
            return CheckInDate;
        }

        public void setCheckInDate(String CheckInDate) {
            this.CheckInDate = CheckInDate;
        }

        public String getCheckOutDate() {
            return CheckOutDate;
        }

        public void setCheckOutDate(String CheckOutDate) {
            this.CheckOutDate = CheckOutDate;
        }

        public HotFacilityInfoEntity getHotFacilityInfo() {
            return HotFacilityInfo;
        }

        public void setHotFacilityInfo(HotFacilityInfoEntity HotFacilityInfo) {
            this.HotFacilityInfo = HotFacilityInfo;
        }
    }

    /**
     * Facility flags shown as icons in the hotel list.
     */
    public static class HotFacilityInfoEntity implements Serializable {
        /**
         * All six flags are primitive booleans, false when unset, so a missing flag and a real
         * "no" look the same.
         */
        private boolean HHF_IsAirportShuttle;
        private boolean HHF_IsBreakfast;
        private boolean HHF_IsCarPark;
        private boolean HHF_IsConference;
        private boolean HHF_IsFreeNetWork;
        private boolean HHF_IsFreeWifi;

        public boolean getHHF_IsAirportShuttle() {
            return HHF_IsAirportShuttle;
        }

        public void setHHF_IsAirportShuttle(boolean HHF_IsAirportShuttle) {
            this.HHF_IsAirportShuttle = HHF_IsAirportShuttle;
        }

        public boolean getHHF_IsBreakfast() {
            return HHF_IsBreakfast;
        }

        public void setHHF_IsBreakfast(boolean HHF_IsBreakfast) {
            this.HHF_IsBreakfast = HHF_IsBreakfast;
        }

        public boolean getHHF_IsCarPark() {
            return HHF_IsCarPark;
        }

        public void setHHF_IsCarPark(boolean HHF_IsCarPark) {
            this.HHF_IsCarPark = HHF_IsCarPark;
        }

        public boolean getHHF_IsConference() {
            return HHF_IsConference;
        }

        public void setHHF_IsConference(boolean HHF_IsConference) {
            this.HHF_IsConference = HHF_IsConference;
        }

        public boolean getHHF_IsFreeNetWork() {
            return HHF_IsFreeNetWork;
        }

        public void setHHF_IsFreeNetWork(boolean HHF_IsFreeNetWork) {
            this.HHF_IsFreeNetWork = HHF_IsFreeNetWork;
        }

        public boolean getHHF_IsFreeWifi() {
            return HHF_IsFreeWifi;
        }

        public void setHHF_IsFreeWifi(boolean HHF_IsFreeWifi) {
            this.HHF_IsFreeWifi = HHF_IsFreeWifi;
        }
    }
}
