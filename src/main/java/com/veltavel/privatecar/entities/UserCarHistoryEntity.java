package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request for the user's address history (and saved home and company) in one city.
 */
public class UserCarHistoryEntity extends BaseParamEntity {
    /**
     * The capital C is part of the field name, so name-based serialization keeps it as CityName.
     */
    private String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
