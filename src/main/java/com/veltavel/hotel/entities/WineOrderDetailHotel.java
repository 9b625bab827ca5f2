/*
 * Serializable holder for two strings: StarRate, whose codes the comment above the class lists,
 * and a telephone number in tel.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * 酒店评级 StarRate String 0无星级，11星级，22星级，33星级，44星级，55星级（原4星级，包括四星半，desc"加半"）
 电话号码 tel String
 */

public class WineOrderDetailHotel implements Serializable {
	/**
	 * Kept as a String, so code checking a rating must compare strings, for example with equals,
	 * not numbers.
	 */
	private String StarRate;
	private String tel;

	public WineOrderDetailHotel() {
		super();
	}

	public WineOrderDetailHotel(String starRate, String tel) {
		super();
		StarRate = starRate;
		this.tel = tel;
	}

	public String getStarRate() {
		return StarRate;
	}

	public String getTel() {
		return tel;
	}

	public void setStarRate(String starRate) {
		StarRate = starRate;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Override
	public String toString() {
		return "WineOrderDetailHotel{" +
				"StarRate='" + StarRate + '\'' +
				", tel='" + tel + '\'' +
				'}';
	}
}
