package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * One facility of the hotel detail grid: its label and the drawable id of its icon. Built by
 * HotelDetailActivity and passed whole to FacilityDetaileActivity.
 */
public class FacilityDetaileEntity implements Serializable {
    private String name;
    /**
     * A drawable resource id rather than image data, so the Serializable entity stays small when
     * passed whole between screens.
     */
    private int image;

    public FacilityDetaileEntity(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
