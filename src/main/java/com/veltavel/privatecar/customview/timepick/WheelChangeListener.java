/*
 * Callback receiving a wheel together with its old and new values when it changes.
 */
package com.veltavel.privatecar.customview.timepick;

public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
