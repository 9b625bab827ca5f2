/*
 * Formats an int to at least two digits, e.g. 7 becomes "07".
 */
package com.veltavel.commen.calendar;

import java.text.DecimalFormat;

public class NumberHelper {
	public static String LeftPad_Tow_Zero(int number) {
		DecimalFormat format = new DecimalFormat("00");
		return format.format(number);
	}
}
