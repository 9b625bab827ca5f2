/*
 * Callback that receives the list of car-type entities once they have been loaded.
 */
package com.veltavel.privatecar.callbacks;

import com.veltavel.privatecar.entities.YdCarTypeEntity;

import java.util.List;

public interface CarTypeListCallback {

    void onCarTypesLoaded(List<YdCarTypeEntity> carTypes);
}
