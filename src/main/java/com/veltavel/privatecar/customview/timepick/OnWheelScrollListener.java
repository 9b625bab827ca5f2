/*
 * Callback pair for the start and the end of scrolling on a WheelView, each receiving the wheel
 * concerned.
 */
package com.veltavel.privatecar.customview.timepick;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
