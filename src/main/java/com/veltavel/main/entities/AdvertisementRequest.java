package com.veltavel.main.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request of the start-up advertisement service; image selects the picture set ("1").
 */
public class AdvertisementRequest extends BaseParamEntity {
    /**
     * A String, so the picture set is sent as the text "1" rather than a number.
     */
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
