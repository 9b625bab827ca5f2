/*
 * Receives AirLinePopuWindow selections as the PopuWindowTag plus the chosen item.
 */
package com.veltavel.commen.interfaces;

import com.veltavel.commen.enums.PopuWindowTag;

public interface IPopuWindowCallBack {
	void OnItemSelected(PopuWindowTag tag,Object obj);
}
