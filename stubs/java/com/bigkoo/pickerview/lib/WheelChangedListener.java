// Stand-in for the pickerview library's wheel listener: told when a WheelView's current item changes.
package com.bigkoo.pickerview.lib;

public interface WheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
