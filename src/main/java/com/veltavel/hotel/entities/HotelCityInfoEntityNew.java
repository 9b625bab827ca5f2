/*
 * Wrapper holding a list of city entries, stored and returned as given and null until set.
 */
package com.veltavel.hotel.entities;

import java.util.List;

/**
 * 城市信息列表   包含mList
 */

public class HotelCityInfoEntityNew {

	List<HotelCityInfoEntitySon> mList;

	public List<HotelCityInfoEntitySon> getmList() {
		return mList;
	}

	public void setmList(List<HotelCityInfoEntitySon> mList) {
		this.mList = mList;
	}

}
