/*
 * Enum that pairs each constant with a Chinese title string, read through getValue. toString still
 * returns the constant name.
 */
package com.veltavel.commen.enums;

public enum SelectCityTitle {

	FLIGHTCITY("机场城市"), ARRAVALCITY("到达城市"), HOTELCITY("酒店城市"), PCARCITY("用车城市"), MEETINGCITY(
			"会议城市"), TRAINCITY("出发车站"), ARRAVALSTATION("到达车站");

	private final String value;

	private SelectCityTitle(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
