/*
 * Adapts a list of TimeItem objects to a wheel, showing each item's text; the maximum length is
 * whatever the caller passes, reported back unchanged.
 */
package com.veltavel.privatecar.customview.timepick;

import java.util.ArrayList;

public class ArrayListWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_LENGTH = -1;

    private ArrayList<TimeItem> items;
    private int maxLength;

    public ArrayListWheelAdapter(ArrayList<TimeItem> items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // Indices outside 0..size()-1, such as -1, return null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).getText();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
