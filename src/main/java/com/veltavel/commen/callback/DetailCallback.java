/*
 * Generic callback: typed result on success, message string on error.
 */
package com.veltavel.commen.callback;

public interface DetailCallback<T> {
    void onSuccess(T result);
    void onError(String errorMessage);
}
