/*
 * Request parameters for a keyword search, extending BaseParamEntity with a city code and the
 * keyword, both plain strings stored without checks.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 热门搜索关键字  实体
 */

public class HotelKeyWordEntity extends BaseParamEntity {

	/**
	 * citycode : 1 keyword : 2
	 */

	private String citycode;
	private String keyword;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
