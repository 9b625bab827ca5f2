// Stand-in for the pickerview library's WheelAdapter: the items a WheelView shows, as text.
package com.bigkoo.pickerview.lib;

public interface WheelAdapter {

    int getItemsCount();

    /** Text of the item at index, or null when index is outside the items. */
    String getItem(int index);
}
