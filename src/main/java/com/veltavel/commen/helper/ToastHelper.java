/*
 * Shows a long-duration Android toast with the given text; the constructor only forwards the
 * context.
 */
package com.veltavel.commen.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper extends Toast {

    public ToastHelper(Context context) {
        super(context);
    }

    public static void showToast(Context context, String text) {
        makeText(context, text, LENGTH_LONG).show();
    }

}
