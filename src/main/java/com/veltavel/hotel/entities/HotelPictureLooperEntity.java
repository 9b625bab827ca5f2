/*
 * Names one hotel by id, plus a flag, as two Strings, the same pair HotelListRequestEntity uses
 * for a hotel's detail.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body for the pictures of one hotel (UrlConstants.hotelImagesPath).
 */
public class HotelPictureLooperEntity extends BaseParamEntity {
    private String hotelId;
    private String flag;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
