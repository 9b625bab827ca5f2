/*
 * Delivers a chosen airline string together with an integer result code.
 */
package com.veltavel.commen.callback;

public interface AirlineSelectListener {

    void onResult(int code, String airline);
}
