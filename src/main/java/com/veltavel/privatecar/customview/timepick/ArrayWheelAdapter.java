/*
 * Exposes a generic array to a wheel, labelling each element with its toString(); the one-argument
 * constructor passes DEFAULT_LENGTH, -1, as the maximum length.
 */
package com.veltavel.privatecar.customview.timepick;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    public static final int DEFAULT_LENGTH = -1;

    private T[] items;
    private int maxLength;

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Indices outside 0..length-1 give null rather than an exception.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
