/*
 * Holds the four values the nightly-price request sends: the stay's two dates, a city code and an
 * id. All four are Strings and go out alongside BaseParamEntity's fields.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body for the nightly prices of one rate plan (UrlConstants.roomPricesPath).
 */
public class HotelEveryDayPriceRequestEntiy extends BaseParamEntity {
    private String CheckInDate;
    private String CheckOutDate;
    /**
     * City_Code is a String here but an int in HotelQureyResultEntity.ListTEntity, so copying it
     * from a list row needs a conversion such as String.valueOf.
     */
    private String City_Code;
    private String Id;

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

    public String getCity_Code() {
        return City_Code;
    }

    public void setCity_Code(String City_Code) {
        this.City_Code = City_Code;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
