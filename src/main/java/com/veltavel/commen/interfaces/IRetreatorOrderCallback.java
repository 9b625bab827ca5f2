/*
 * Declares ICallBack, a single method receiving one string key.
 */
package com.veltavel.commen.interfaces;

public interface IRetreatorOrderCallback {
    void ICallBack(String key);
}
