/*
 * Carries a hotelid and a roomcode string on top of whatever BaseParamEntity holds, set through
 * the two-argument constructor or the setters.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class RoomStylePictureEntity extends BaseParamEntity{
	
	/**
	 * Package-private, so other classes in this package can read or write them directly, bypassing
	 * the setters.
	 */
	String hotelid;
	String roomcode;
	
	public RoomStylePictureEntity() {
		super();
	}
	
	public RoomStylePictureEntity(String hotelid, String roomcode) {
		super();
		this.hotelid = hotelid;
		this.roomcode = roomcode;
	}

	
	
	public String getHotelid() {
		return hotelid;
	}
	
	public String getRoomcode() {
		return roomcode;
	}
	
	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}
	
	public void setRoomcode(String roomcode) {
		this.roomcode = roomcode;
	}

	@Override
	public String toString() {
		// Null fields print inside the quotes as 'null'.
		return "RoomStylePictureEntity{hotelid='" + hotelid + "', roomcode='"
				+ roomcode + "'}";
	}
	
	
}
