/*
 * Presents the consecutive integers from minValue to maxValue as wheel items. Count and labels are
 * computed from the two bounds, so no list is stored. Each label can go through an optional
 * String.format pattern.
 */
package com.veltavel.privatecar.customview.timepick;

public class NumericWheelAdapter implements WheelAdapter {
	
	public static final int DEFAULT_MAX_VALUE = 9;

	private static final int DEFAULT_MIN_VALUE = 0;


	private int minValue;

	private int maxValue;


	private String format;

	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;

	}
	
    @Override
    public int getItemsCount() {
        // Both bounds are inclusive, so the default 0..9 gives 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index maps linearly onto the range: with minValue 5, index 3 shows 8, or "08" under
            // the pattern "%02d".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Counts the digits of the larger magnitude plus one for a minus sign: min -12 and max 5
        // give "12".length() = 2, plus 1 = 3. The format pattern is not taken into account.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
