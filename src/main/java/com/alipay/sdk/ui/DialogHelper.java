/*
 * Builds Android alert dialogs with up to two buttons, shows them at once and returns them so that
 * callers can dismiss them later. A button is added only when its text is non-empty and its
 * listener is non-null. On Honeycomb and later the two buttons are placed in swapped builder
 * slots.
 */
package com.alipay.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public class DialogHelper {
	/**
	 * 实例化一个只包含按钮，必须带有事件监听。
	 */
	private static AlertDialog.Builder buildButtons(Context context, 
			String positiveBtn, DialogInterface.OnClickListener positiveListener,
			String negativeBtn, DialogInterface.OnClickListener negativeListener) {
		
		AlertDialog.Builder absBuilder = new AlertDialog.Builder(context);
		
		if (honeycombOrLater) {
			if (!TextUtils.isEmpty(negativeBtn) && negativeListener != null) {
				absBuilder.setPositiveButton(negativeBtn, negativeListener);
			}
			if (!TextUtils.isEmpty(positiveBtn) && positiveListener != null) {
				absBuilder.setNegativeButton(positiveBtn, positiveListener);
			}
		} else {
			if (!TextUtils.isEmpty(positiveBtn) && positiveListener != null) {
				absBuilder.setPositiveButton(positiveBtn, positiveListener);
			}
			if (!TextUtils.isEmpty(negativeBtn) && negativeListener != null) {
				absBuilder.setNegativeButton(negativeBtn, negativeListener);
			}
		}
		
		return absBuilder;
	}
	
	/**
	 * show dialog
	 */
	public static Dialog showDialog(Context context, String title, String msg, 
			String positiveBtn, DialogInterface.OnClickListener positiveListener, 
			String negativeBtn, DialogInterface.OnClickListener negativeListener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
		// From API 11, the caller's negative text and listener go into the builder's positive
		// slot, and the caller's positive pair goes into the negative slot. TextUtils.isEmpty
		// treats null and empty text alike, so either one skips that button.
		if (honeycombOrLater) {
			if (!TextUtils.isEmpty(negativeBtn) && negativeListener != null) {
				builder.setPositiveButton(negativeBtn, negativeListener);
			}
			if (!TextUtils.isEmpty(positiveBtn) && positiveListener != null) {
				builder.setNegativeButton(positiveBtn, positiveListener);
			}
		} else {
			if (!TextUtils.isEmpty(positiveBtn) && positiveListener != null) {
				builder.setPositiveButton(positiveBtn, positiveListener);
			}
			if (!TextUtils.isEmpty(negativeBtn) && negativeListener != null) {
				builder.setNegativeButton(negativeBtn, negativeListener);
			}
		}
		
		builder.setTitle(title);
		builder.setMessage(msg);
		
		Dialog result = builder.create();
		// Touching outside the dialog cannot dismiss it, and key events go to a BackKeyListener.
		result.setCanceledOnTouchOutside(false);
		result.setOnKeyListener(new BackKeyListener());
		// The dialog is shown before it is returned, so callers such as InstallCheckTask receive
		// an already visible dialog that they may store and dismiss.
		result.show();
		return result;
	}
	
	private static boolean honeycombOrLater;
	
	static {
		// Evaluated once when the class loads; SDK_INT does not change while the process runs.
		honeycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
