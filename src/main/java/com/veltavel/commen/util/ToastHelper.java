/*
 * Shows a long-duration toast through the inherited static Toast.makeText, so showToast needs no
 * ToastHelper instance.
 */
package com.veltavel.commen.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper extends Toast {

    public ToastHelper(Context context) {
        super(context);
    }

    public static void showToast(Context context, String text) {
        ToastHelper.makeText(context, text, ToastHelper.LENGTH_LONG).show();
    }
}
