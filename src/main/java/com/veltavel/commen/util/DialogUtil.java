package com.veltavel.commen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;

/**
 * The app's plain message and confirm dialogs (AlertDialogs with the given texts).
 * Nothing is shown for a null or finishing context; a context that is not an Activity
 * (no window to attach to) gets a toast with the message instead.
 */
public class DialogUtil {

    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    /**
     * Message with one OK button that only closes it.
     */
    public static void showInfo(Context context, String message) {
        showInfo(context, message, null);
    }

    /**
     * Message with one OK button; the callback runs when OK is pressed. Back does not close it,
     * so the callback always runs.
     */
    public static void showInfo(Context context, String message, final ConfirmCallback2 callback) {
        AlertDialog.Builder builder = builder(context, message);
        if (builder == null) {
            return;
        }
        // Without a callback there is nothing to skip, so Back may close the dialog then.
        builder.setCancelable(callback == null)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
        show(builder);
    }

    /**
     * Message with an OK button that runs the callback; when cancelable is true there is also a
     * cancel button (and Back closes it) that runs nothing.
     */
    public static void showCancelable(Context context, String message, boolean cancelable,
                                      final ConfirmCallback2 callback) {
        AlertDialog.Builder builder = builder(context, message);
        if (builder == null) {
            return;
        }
        // When cancelable is false, OK is the only button and Back is ignored, so closing the
        // dialog always runs the callback.
        builder.setCancelable(cancelable)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
        if (cancelable) {
            // A null listener: the cancel button only closes the dialog.
            builder.setNegativeButton(CANCEL, null);
        }
        show(builder);
    }

    /**
     * Message with an OK and a cancel button of the given texts; Back counts as cancel.
     */
    public static void showConfirm(Context context, String message, String okText, String cancelText,
                                   ConfirmCallback callback) {
        showConfirm(context, message, okText, cancelText, true, callback);
    }

    /**
     * Like showConfirm, but Back and outside taps do not close it: one of the two buttons must
     * be pressed.
     */
    public static void showConfirmNoCancel(Context context, String message, String okText,
                                           String cancelText, ConfirmCallback callback) {
        showConfirm(context, message, okText, cancelText, false, callback);
    }

    /**
     * Titled confirm dialog, not closable with Back. OK runs the callback; cancel only closes it,
     * unless exitOnCancel is true, then it also finishes the Activity the dialog belongs to.
     */
    public static void showConfirmWithExit(final Context context, String title, String message,
                                           String okText, String cancelText, final boolean exitOnCancel,
                                           final ConfirmCallback2 callback) {
        AlertDialog.Builder builder = builder(context, message);
        if (builder == null) {
            return;
        }
        builder.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // builder() returns a builder only for an Activity, so once the dialog is
                        // shown this check always holds.
                        if (exitOnCancel && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
        show(builder);
    }

    /**
     * Shared body of showConfirm and showConfirmNoCancel. Both buttons are always present;
     * cancelable only decides whether Back and outside taps close it.
     */
    private static void showConfirm(Context context, String message, String okText, String cancelText,
                                    boolean cancelable, final ConfirmCallback callback) {
        AlertDialog.Builder builder = builder(context, message);
        if (builder == null) {
            return;
        }
        builder.setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
        show(builder);
    }

    /**
     * A builder holding the message, or null when no dialog can be shown for this context.
     */
    private static AlertDialog.Builder builder(Context context, String message) {
        if (context == null) {
            return null;
        }
        // Without an Activity there is no window to attach a dialog to. The message still shows as
        // a toast, but no callback ever runs.
        if (!(context instanceof Activity)) {
            ToastHelper.showToast(context, message);
            return null;
        }
        // A finishing Activity gets nothing at all: no dialog, no toast and no callback.
        if (((Activity) context).isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(context).setMessage(message);
    }

    /**
     * Failures are logged, not thrown, so callers never see an exception from showing.
     */
    private static void show(AlertDialog.Builder builder) {
        try {
            builder.show();
        } catch (Exception e) {
            // The window may already be gone (Activity destroyed meanwhile).
            e.printStackTrace();
        }
    }
}
