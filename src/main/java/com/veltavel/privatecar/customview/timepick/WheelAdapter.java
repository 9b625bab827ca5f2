/*
 * Contract for a wheel's data: how many items, the text at an index, and a maximum label length.
 */
package com.veltavel.privatecar.customview.timepick;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
