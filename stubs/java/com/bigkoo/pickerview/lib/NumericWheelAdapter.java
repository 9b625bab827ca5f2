// Stand-in for the pickerview library's NumericWheelAdapter: numbers from a start to an end value,
// or, with a Type, the relative day, hour and minute items the time picker reads back.
package com.bigkoo.pickerview.lib;

import java.util.Locale;

public class NumericWheelAdapter implements WheelAdapter {

    /**
     * DAY: always "今天", "明天", "后天"; the bounds are ignored.
     * HOUR: "N点" from start to end; a start above 0 (a list for today) begins with "现在".
     * MIN: "NN分" in steps of 10 from start (rounded up to a multiple of 10) while below end.
     */
    public enum Type { DAY, HOUR, MIN }

    private static final String[] DAYS = { "今天", "明天", "后天" };
    private static final String NOW = "现在";
    private static final int MINUTE_STEP = 10;

    private final int minValue;
    private final int maxValue;
    private final Type type;

    /** Plain numbers from minValue to maxValue inclusive. */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, Type type) {
        this.type = type;
        this.maxValue = maxValue;
        this.minValue = type == Type.MIN
                ? (minValue + MINUTE_STEP - 1) / MINUTE_STEP * MINUTE_STEP : minValue;
    }

    @Override
    public int getItemsCount() {
        if (type == null) {
            return Math.max(0, maxValue - minValue + 1);
        }
        switch (type) {
            case DAY:
                return DAYS.length;
            case HOUR:
                return Math.max(0, maxValue - minValue + 1) + (minValue > 0 ? 1 : 0);
            default:
                return Math.max(0, (maxValue - minValue + MINUTE_STEP - 1) / MINUTE_STEP);
        }
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (type == null) {
            return Integer.toString(minValue + index);
        }
        switch (type) {
            case DAY:
                return DAYS[index];
            case HOUR:
                if (minValue > 0) {
                    if (index == 0) {
                        return NOW;
                    }
                    index--;
                }
                return (minValue + index) + "点";
            default:
                return String.format(Locale.US, "%02d分", minValue + index * MINUTE_STEP);
        }
    }
}
