package com.veltavel.commen.callback;

/**
 * Reports a click; no click details are passed.
 */
public interface ClickCallback {
    void onClick();
}
