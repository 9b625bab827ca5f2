/*
 * Receives one geocode result as a GeocodeEntity object.
 */
package com.veltavel.commen.callback;

import com.veltavel.commen.entities.GeocodeEntity;

public interface GeocodeListener {
    void onGeocodeResult(GeocodeEntity data);
}
