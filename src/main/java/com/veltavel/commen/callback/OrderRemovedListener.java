/*
 * Passes a single string to the listener, with no other data.
 */
package com.veltavel.commen.callback;

public interface OrderRemovedListener {
    void onText(String string);
}
