/*
 * City entry that adds a CityId to CityEntity.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.CityEntity;

/**
 * 各个城市信息 ,  增加了CityId属性
 */

public class HotelCityInfoEntitySon extends CityEntity {

	private String CityId;

	/**
	 * Leaves CityId and the inherited fields at their defaults, for callers that fill them through
	 * setters.
	 */
	public HotelCityInfoEntitySon(){

	}

	// 父类构造参数顺序与本构造的第二、三个参数相反
	public HotelCityInfoEntitySon(String cityName, String cityPinyin, String cityCode, String CityId) {
		super(cityName, cityCode, cityPinyin);
		this.CityId = CityId;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}
}
