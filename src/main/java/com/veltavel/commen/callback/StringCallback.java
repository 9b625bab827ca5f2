/*
 * Delivers a String result on success or a Throwable on failure.
 */
package com.veltavel.commen.callback;

public interface StringCallback {
    void onSuccess(String result);
    void onError(Throwable throwable);
}
