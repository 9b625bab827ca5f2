/*
 * Declares one no-argument onTabReselect method with no return value.
 */
package com.veltavel.commen.interfaces;

public interface OnTabReselectListener {

    void onTabReselect();

}
