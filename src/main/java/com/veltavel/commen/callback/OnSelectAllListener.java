/*
 * No-argument notification; the receiver decides what refreshing means.
 */
package com.veltavel.commen.callback;

public interface OnSelectAllListener {
    void onRefresh();
}
