/*
 * Single-method callback fired on confirm only, with no cancel path.
 */
package com.veltavel.commen.callback;

public interface ConfirmCallback2 {
    void onConfirm();

}
