/*
 * Receives OrderPopuWindow selections as its int tag plus the chosen string.
 */
package com.veltavel.commen.interfaces;

public interface IOrderSearchPopuWindowCallBack {
	void OnItemSelected(int tag,String value);
}
