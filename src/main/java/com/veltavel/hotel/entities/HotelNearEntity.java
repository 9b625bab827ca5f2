/*
 * Sends one hotel id and the stay's check-in and check-out dates, three Strings on top of
 * BaseParamEntity's fields.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body for the hotels near one hotel (UrlConstants.nearbyHotelIdPath).
 */
public class HotelNearEntity extends BaseParamEntity {
    private String hotelid;
    /**
     * These lower-case date names differ from HotelEveryDayPriceRequestEntiy's CheckInDate and
     * CheckOutDate, so the two requests cannot share fields.
     */
    private String checkindate;
    private String checkoutdate;

    public String getHotelid() {
        return hotelid;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public String getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public String getCheckoutdate() {
        return checkoutdate;
    }

    public void setCheckoutdate(String checkoutdate) {
        this.checkoutdate = checkoutdate;
    }
}
