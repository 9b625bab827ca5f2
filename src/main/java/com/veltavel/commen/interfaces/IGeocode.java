/*
 * Declares UpdateGPSInfo, which receives one GeocodeEntity and returns nothing.
 */
package com.veltavel.commen.interfaces;

import com.veltavel.commen.entities.GeocodeEntity;

public interface IGeocode {
	public void UpdateGPSInfo(GeocodeEntity entity);
}
