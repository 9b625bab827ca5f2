/*
 * Delivers a selected date as a single string value.
 */
package com.veltavel.commen.callback;

public interface DateSelectListener {

    void onResult(String select);
}
