/*
 * Builds and shows dialogs from a Context. createLoadingDialog returns a non-cancelable Dialog
 * built from a layout and does not show it, so the caller decides when to show and dismiss it.
 * Each Alert overload shows a message with one confirm button, and a click on it calls the
 * optional callback's Confirm. A null context makes them do nothing, and exceptions thrown while
 * building or showing are printed, not passed on.
 */
package com.veltavel.commen.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veltavel.R;
import com.veltavel.commen.interfaces.IDialogCallBack;

/**
 * Dialog 帮助类
 */

public class DialogHelper {
    /**
     * 创建Common Loading Dialog
     */
    public static Dialog createLoadingDialog(Context context, String mTitle,
                                             String mButtonTitle) {

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(
                R.layout.dialog_retreator, null);
        // Only the dialog_view child becomes the dialog content, sized to match the window.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        Dialog mDialog = new Dialog(context, R.style.Confirm_dialog);
        // Back presses and outside taps cannot close it, so whoever shows it must dismiss it.
        mDialog.setCancelable(false);
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return mDialog;

    }

    /**
     * Message-only alert with no callback; the button still closes the dialog.
     */
    public static void Alert(Context context, String msg) {
        Alert(context, android.R.drawable.ic_dialog_info, msg, null);
    }

    public static void Alert(Context context, String msg, final IDialogCallBack callback) {
        Alert(context, android.R.drawable.ic_dialog_info, msg, callback);
    }

    public static void Alert(Context context, int ico, String msg, final IDialogCallBack callback) {
        if (context != null) {
            try {
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirm is the only hook, so leaving the dialog any other way,
                                // such as with Back, calls nothing.
                                if (callback != null) {
                                    callback.Confirm();
                                }

                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void Alert(Context context, String msg, boolean cancel, final IDialogCallBack callback) {
        if (context != null) {
            try {
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setCancelable(cancel)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (callback != null) {
                                    callback.Confirm();
                                }

                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
