package com.veltavel.commen.callback;

/**
 * Only dismissal is reported; no click details are passed.
 */
public interface ClickCallback {
    void onDismiss(); //消失
}
