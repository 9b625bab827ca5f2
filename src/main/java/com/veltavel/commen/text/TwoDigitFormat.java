/*
 * Formats an int with at least two digits: 7 becomes "07", 123 stays "123".
 */
package com.veltavel.commen.text;

import java.text.DecimalFormat;

public class TwoDigitFormat {
	public static String format2(int val)
	{
		  DecimalFormat df = new DecimalFormat("00");    
		  return df.format(val);
	}
}
