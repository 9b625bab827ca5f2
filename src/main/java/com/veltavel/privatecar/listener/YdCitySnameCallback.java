/*
 * Callback that delivers a single short city-name string to its implementer.
 */
package com.veltavel.privatecar.listener;

/**
 * 获取城市简称
 */
public interface YdCitySnameCallback {
    void citySname(String sname);
}
