/*
 * Two-way callback: one method for confirm, one for cancel.
 */
package com.veltavel.commen.callback;

public interface ConfirmCallback {
    void onConfirm();//确定
    void onCancel();//取消
}
