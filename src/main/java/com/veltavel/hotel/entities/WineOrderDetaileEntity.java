/*
 * Request values naming one order detail: an orderno string and a hotelid string on top of
 * whatever BaseParamEntity carries.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class WineOrderDetaileEntity extends BaseParamEntity {
	
	
	/**
	 * Package-private, so same-package code can set them without the setters.
	 */
	String orderno;
	String hotelid;

	public WineOrderDetaileEntity() {
		super();
	}

	/**
	 * The order number comes first. Both are Strings, so a swapped call compiles unnoticed.
	 */
	public WineOrderDetaileEntity(String orderno, String hotelid) {
		super();
		this.orderno = orderno;
		this.hotelid = hotelid;
	}

	public String getHotelid() {
		return hotelid;
	}

	
	public String getOrderno() {
		return orderno;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	
	@Override
	public String toString() {
		return "WineOrderDetaileEntity{" +
				"orderno='" + orderno + '\'' +
				", hotelid='" + hotelid + '\'' +
				'}';
	}
}
