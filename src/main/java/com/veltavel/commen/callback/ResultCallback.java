/*
 * Generic callback: typed result on success, Throwable cause on failure.
 */
package com.veltavel.commen.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(Throwable cause);
}
