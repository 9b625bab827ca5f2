/*
 * Holds twelve int constants, each a distinct multiple of ten from 10 to 120, for telling requests
 * apart; 100 is declared before 90, so new codes should be checked against every value listed.
 */
package com.veltavel.commen;

/**
 * 主要用于区分请求码
 */
public class RequestCodes {
	public static final int CODE_10=10;
	
	public static final int CODE_20=20;
	public static final int CODE_30=30;
	public static final int CODE_40=40;
	public static final int CODE_50=50;
	public static final int CODE_60=60;
	public static final int CODE_70=70;
	public static final int CODE_80=80;
	public static final int CODE_100 = 100;
	public static final int CODE_90 = 90;
	public static final int CODE_110 = 110;
	public static final int CODE_120 = 120;
}
