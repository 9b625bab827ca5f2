/*
 * Callback that receives a list of PcarCitySelectResult entries for the cities chosen.
 */
package com.veltavel.privatecar.callbacks;

import com.veltavel.privatecar.entities.PcarCitySelectResult;

import java.util.List;

public interface CitySelectCallback {

    void onCitiesSelected(List<PcarCitySelectResult> results);
}
