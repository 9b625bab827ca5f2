/*
 * Integer request codes for starting activities and matching their results, grouped by one-way,
 * round-trip and flight-search screens.
 */
package com.veltavel.commen;

public class ActivityRequestCodeConstant {
	//单程
	public static final int SelectSingleStartCity=10;
	public static final int SelectSingleArrivelCity=20;
	/**
	 * Codes are distinct multiples of ten; here the back date takes 40 while the start date takes
	 * 30.
	 */
	public static final int SelectSingleBackDate=40;
	public static final int SelectSingleStartDate=30;

	//往返
	public static final int SelectRoundStartCity=50;
	public static final int SelectRoundArrivelCity=60;
	public static final int SelectRoundStartDate=70;
	public static final int SelectRoundBackDate=80;
	
	//查询航班
	public static final int FlightSelectStartCity=90;
	public static final int FlightSelectEndCity=100;
	public static final int FlightSelectStartDate=110;
	public static final int  FlightNumSelectDate=120; 
	
	
}
